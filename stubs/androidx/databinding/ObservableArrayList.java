/*
 * Stand-in for the androidx data binding runtime's ObservableArrayList (not served): an ArrayList that
 * reports its inserts, changes and removals to list callbacks.
 */
package androidx.databinding;

import java.util.ArrayList;
import java.util.Collection;

public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {

    private transient ListChangeRegistry listeners = new ListChangeRegistry();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback listener) {
        listeners.add(listener);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        notify(ListChangeRegistry.INSERTED, size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        notify(ListChangeRegistry.INSERTED, index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int oldSize = size();
        boolean added = super.addAll(collection);
        if (added) {
            notify(ListChangeRegistry.INSERTED, oldSize, size() - oldSize);
        }
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean added = super.addAll(index, collection);
        if (added) {
            notify(ListChangeRegistry.INSERTED, index, collection.size());
        }
        return added;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        if (oldSize != 0) {
            notify(ListChangeRegistry.REMOVED, 0, oldSize);
        }
    }

    @Override
    public T remove(int index) {
        T value = super.remove(index);
        notify(ListChangeRegistry.REMOVED, index, 1);
        return value;
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index < 0) {
            return false;
        }
        remove(index);
        return true;
    }

    @Override
    public T set(int index, T object) {
        T value = super.set(index, object);
        notify(ListChangeRegistry.CHANGED, index, 1);
        return value;
    }

    /**
     * Every change is reported through here, but removeRange is not overridden, so
     * subList(...).clear() reaches no callback; the androidx list reports that removal too.
     */
    private void notify(int kind, int start, int count) {
        listeners.notifyCallbacks(this, kind, new int[]{start, count});
    }

    static class ListChangeRegistry extends CallbackRegistry<OnListChangedCallback, ObservableList, int[]> {
        static final int CHANGED = 1;
        static final int INSERTED = 2;
        static final int REMOVED = 3;

        ListChangeRegistry() {
            super(new NotifierCallback<OnListChangedCallback, ObservableList, int[]>() {
                @SuppressWarnings("unchecked")
                @Override
                public void onNotifyCallback(OnListChangedCallback callback, ObservableList sender, int kind, int[] range) {
                    if (kind == CHANGED) {
                        callback.onItemRangeChanged(sender, range[0], range[1]);
                    } else if (kind == INSERTED) {
                        callback.onItemRangeInserted(sender, range[0], range[1]);
                    } else {
                        // Every kind other than CHANGED and INSERTED arrives as a removal; the
                        // androidx registry also has kinds for a whole-list change and for moves.
                        callback.onItemRangeRemoved(sender, range[0], range[1]);
                    }
                }
            });
        }
    }
}
