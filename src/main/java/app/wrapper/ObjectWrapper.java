package app.wrapper;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class ObjectWrapper extends IObjectWrapper.Stub {

    public final Object wrapped;

    /**
     * Holds obj exactly as given in wrapped. The Stub passes the descriptor string on unchanged.
     */
    public ObjectWrapper(Object obj) {
        super();
        this.wrapped = obj;
    }

}
