package core.factory;

public interface HandlerFactory {
    /**
     * A shared instance, created once when the interface is initialized.
     */
    HandlerFactory DEFAULT = new data.MatrixRepository();

    /**
     * 创建请求对象
     */
    HttpRequest create(Exchange exchange, HttpResponse httpResponse);
}
