/* Stand-in for an ad SDK's base ad loader: only its priority and type. */
package com.t.net;

public class BaseAdLoader {
    public int priority;
    public int type;

    public int getPriority() {
        return priority;
    }

    public int getType() {
        return type;
    }
}
