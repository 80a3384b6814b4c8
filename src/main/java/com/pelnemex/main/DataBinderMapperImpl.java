package com.pelnemex.main;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.main.databinding.SansSerifTextBindingImpl;

import java.util.HashMap;

/**
 * Resolves the main module's data-binding layouts to their binding classes and returns null for any
 * layout id it does not know.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_DIALOGACTION = 1;

    private static final SparseIntArray layoutCodes = new SparseIntArray();
    private static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>();
    static {
        register(LayoutIds.dialogAction, LAYOUT_DIALOGACTION, "layout/dialog_action_0");
    }

    private static void register(int layoutId, int code, String tag) {
        layoutCodes.put(layoutId, code);
        layoutIdsByTag.put(tag, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (!Integer.valueOf(layoutId).equals(layoutIdsByTag.get(tag))) {
                throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
            }
            switch (localizedLayoutId) {
                case LAYOUT_DIALOGACTION:
                    return new SansSerifTextBindingImpl(bindingComponent, view);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : layoutIdsByTag.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == BindingVariables._all ? "_all" : null;
    }
}
