/*
 * Holds a call target together with the argument array to pass it.
 */
package app.model;

import target.CallTarget;

public class MethodCallInfo implements CameraContainerLayoutBase {
    public CallTarget target;

    public Object[] args;
}
