/*
 * Implements LoaderManager by keeping the loader table in a LoaderViewModel stored in the owner's
 * ViewModelStore. This lets the table live as long as that store entry rather than this manager
 * object. dump and destroyLoaders delegate to the view model, which holds loaders in an
 * IntKeyedArray keyed by int id.
 */
package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import common.ValueChecks;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import collection.IntKeyedArray;

public class LoaderManagerImpl extends LoaderManager {

    public static class LoaderViewModel extends ViewModel {

        /**
         * The factory ignores the requested class and always builds a LoaderViewModel; getInstance
         * only ever asks for that class.
         */
        public static final ViewModelProvider.Factory factory = new ViewModelProvider.Factory(){

            @Override
            public ViewModel create(Class class_) {
                return new LoaderViewModel();
            }

        };
        public IntKeyedArray loaders;
        public boolean loaderStarted;
        /**
         * ViewModelProvider returns the LoaderViewModel already in the store and calls factory
         * only when none exists. As a result, all managers built on the same store share one
         * loader table.
         */
        public static LoaderViewModel getInstance(ViewModelStore store) {
            return (LoaderViewModel)(new ViewModelProvider(store, factory)).get(LoaderViewModel.class);
        }

        public LoaderViewModel(){
            loaders = new IntKeyedArray();
            loaderStarted = false;
        }

        @Override
        public void onCleared() {
            super.onCleared();
            if(loaders.size() > 0){
                ValueChecks.check(loaders.valueAt(0));
                throw null;
            }
            loaders.clear();

        }


        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            // With no loaders registered, nothing is printed.
            if(loaders.size() > 0){
                writer.print(prefix);
                writer.println("Loaders:");
                StringBuilder stringbuilder = new StringBuilder();
                // Nested lines are meant to be indented four spaces past prefix.
                stringbuilder.append(prefix).append("    ");
                if(loaders.size() > 0){
                    ValueChecks.check(loaders.valueAt(0));
                    writer.print(prefix);
                    writer.print("  #");
                    writer.print(loaders.keyAt(0));
                    writer.print(": ");
                    throw null;
                }
            }
        }


        public void destroyLoaders() {
            if(loaders.size() > 0){
                ValueChecks.check(loaders.valueAt(0));
                throw null;
            }
        }


    }

    public final LifecycleOwner lifecycleOwner;
    public final LoaderViewModel viewModel;


    /**
     * The view model is fetched right away, so the store must be usable when the manager is
     * constructed.
     */
    public LoaderManagerImpl(LifecycleOwner lifecycleOwner, ViewModelStore store) {
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = LoaderViewModel.getInstance(store);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args)
    {
        viewModel.dump(prefix, fd, writer, args);
    }

    @Override
    public void destroyLoaders()
    {
        viewModel.destroyLoaders();
    }

    @Override
    public String toString()
    {
        // The string has the form LoaderManager{1b6d3586 in …}}. The hex part is the identity hash
        // of this manager, so two managers for the same owner still print differently.
        StringBuilder stringbuilder = new StringBuilder(128);
        stringbuilder.append("LoaderManager{");
        stringbuilder.append(Integer.toHexString(System.identityHashCode(this)));
        stringbuilder.append(" in ");
        // The owner's part of the tag is written by DebugTags.appendClassTag straight into the
        // same builder.
        util.DebugTags.appendClassTag(lifecycleOwner, stringbuilder);
        stringbuilder.append("}}");
        return stringbuilder.toString();
    }

}
