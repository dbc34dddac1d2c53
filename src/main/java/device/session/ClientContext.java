/*
 * Holds the HandlerRegistry given at construction and a ResponseHandler field that is left unset
 * here.
 */
package device.session;

public class ClientContext {
     public HandlerRegistry registry;
      public ResponseHandler handler;
     public ClientContext(HandlerRegistry handlerRegistry){
          this.registry=handlerRegistry;
      }
}
