// Stand-in for the data binding runtime (androidx.databinding, not served): the base of the
// generated bindings. It maps an inflated layout's views into the binding's slots by their
// "layout/…_0" and "binding_N" tags, their ids and their included layouts, watches the observables a
// binding registers, and runs the binding's executeBindings on the main thread after each change.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {
    private static final Handler UI_THREAD_HANDLER = new Handler(Looper.getMainLooper());

    private final View root;
    private final Observable[] localFields;
    private final Observable.OnPropertyChangedCallback[] localFieldObservers;
    private ViewDataBinding containingBinding;
    private boolean pendingRebind;
    private boolean isExecutingPendingBindings;
    private final Runnable rebindRunnable = () -> {
        synchronized (this) {
            pendingRebind = false;
        }
        executePendingBindings();
    };

    /**
     * The binding component is ignored here, while the library keeps it for the binding's
     * adapters.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.localFields = new Observable[localFieldCount];
        this.localFieldObservers = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /** An included layout's binding rebinds with the binding that includes it. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        // Rebinds are always posted to a main-thread Handler here, while the library first checks
        // any lifecycle owner and uses a Choreographer frame callback on newer platforms.
        UI_THREAD_HANDLER.post(rebindRunnable);
    }

    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (isExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        isExecutingPendingBindings = true;
        // No rebind callbacks are asked or told here, unlike the library, which lets them cancel
        // or watch each executeBindings.
        executeBindings();
        isExecutingPendingBindings = false;
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /**
     * Watches observable in slot localFieldId in place of what the slot watched before; a change
     * reaches onFieldChange and, when that accepts it, schedules a rebind.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        Observable old = localFields[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old != null) {
            old.removeOnPropertyChangedCallback(localFieldObservers[localFieldId]);
        }
        localFields[localFieldId] = observable;
        if (observable != null) {
            if (localFieldObservers[localFieldId] == null) {
                // This callback holds the binding strongly, while the library registers through
                // weak listeners so that an observable does not keep a discarded binding alive.
                localFieldObservers[localFieldId] = new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        if (onFieldChange(localFieldId, sender, propertyId)) {
                            requestRebind();
                        }
                    }
                };
            }
            observable.addOnPropertyChangedCallback(localFieldObservers[localFieldId]);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        String tag = view.getTag() instanceof String ? (String) view.getTag() : null;
        int index = -1;
        boolean tagged = true;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
        } else if (tag != null && tag.startsWith("binding_")) {
            index = Integer.parseInt(tag.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
            tagged = false;
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        // Only a tagged view can hold included layouts.
        int[] includeAt = includes == null || index < 0 || !tagged ? null : includes.indexes[index];
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = includeAt == null ? -1 : findInclude(includes, index, child.getTag());
            if (include >= 0) {
                bindings[includeAt[include]] = DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[index][include]);
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** The include of parent slot index whose root carries tag "layout/<name>_0", or -1. */
    private static int findInclude(IncludedLayouts includes, int index, Object tag) {
        String[] layouts = includes.layouts[index];
        for (int i = 0; layouts != null && i < layouts.length; i++) {
            if (("layout/" + layouts[i] + "_0").equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    /** The layouts included by the views of a binding, by the slot of the view that holds them. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
