/*
 * Static table from a Proxy.Type ordinal to a switch key: DIRECT gives 1, HTTP gives 2, and any
 * other type stays 0. A caught NoSuchFieldError leaves that slot at 0.
 */
package app.http.internal;

import java.net.Proxy;

public abstract class ProxyTypeMapping {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        int[] is = new int[Proxy.Type.values().length];
        try {
            is[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$net$Proxy$Type = is;
    }
}
