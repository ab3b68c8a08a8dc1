package app.wrapper;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class ObjectWrapper extends IObjectWrapper.Stub {

    public final Object b;

    /**
     * Holds obj exactly as given in b. The Stub passes the descriptor string on unchanged.
     */
    public ObjectWrapper(Object obj) {
        super();
        this.b = obj;
    }

}
