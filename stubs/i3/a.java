// Stand-in for the ad SDK's user store: the started instance and its stored UserProperty.
package i3;

import com.coohua.adsdkgroup.hit.UserProperty;

public class a {
    private static a started;
    private final UserProperty property;
    public int fronts;

    private a(UserProperty property) {
        this.property = property;
    }

    public static void start(UserProperty property) {
        started = new a(property);
    }

    /** The started SDK, null before p3.b_2.d(). */
    public static a w() {
        return started;
    }

    public UserProperty n() {
        return property;
    }

    public void F() {
        fronts++;
    }
}
