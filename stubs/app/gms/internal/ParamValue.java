// Stand-in for the ad SDK's internal parameter value holder (named by app.util.ProtocolUtils).
package app.gms.internal;

public class ParamValue {
    public final Object value;

    public ParamValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
