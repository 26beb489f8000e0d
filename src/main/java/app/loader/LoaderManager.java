package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * api LoaderManager
 */
public abstract class LoaderManager {

    /**
     * construct
     * @param lifecycleOwner owner that also holds the view model store
     * @return LoaderManager
     */
    public static LoaderManager create(LifecycleOwner lifecycleOwner) {
        // The owner must also implement ViewModelStoreOwner; if it does not, this cast throws
        // ClassCastException before any manager is built.
        return new LoaderManagerImpl(lifecycleOwner, ((ViewModelStoreOwner)lifecycleOwner).getViewModelStore());
    }

    /**
     * destroy
     */
    public abstract void destroyLoaders();

    /**
     * dump
     */
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);



}
