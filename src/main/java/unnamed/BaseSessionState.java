/*
 * Abstract state whose three constructors all hand DeviceState its starting point: a device given
 * directly, another state passed on, or the device read from a Session2.
 */
package unnamed;

public abstract class BaseSessionState extends DeviceState {

    public BaseSessionState(SessionDevice device) {
        super(device);
    }

    public BaseSessionState(BaseSessionState baseSessionState) {
        super(baseSessionState);
    }

    public BaseSessionState(Session2 baseSession) {
        super(baseSession.getDevice());
    }
}
