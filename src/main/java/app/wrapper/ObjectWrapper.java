package app.wrapper;

import x3.f_2;

public final class ObjectWrapper extends f_2 {

    public final Object b;

    /**
     * Holds obj exactly as given in b. The descriptor string is passed on unchanged.
     */
    public ObjectWrapper(Object obj) {
        super("com.google.android.gms.dynamic.IObjectWrapper", 2);
        this.b = obj;
    }

}
