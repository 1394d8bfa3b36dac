/*
 * Maps data-binding layout ids and root view tags to the generated binding classes for the two
 * layouts activity_error and notice_popup_dialog. getDataBinder first turns a layout id into a
 * small index through layoutIdToIndex. The root view's tag must then match the expected tag string
 * for that index before a binding is built. getLayoutId does the same match in reverse, from tag
 * to layout id.
 */
package kr.co.dorvetix;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActivityErrorBindingImpl;
import app.databinding.NoticePopupDialogBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps a layout resource id to 1 or 2. SparseIntArray.get returns 0 for an absent key, which
     * is why callers treat only positive values as a known layout.
     */
    public static final SparseIntArray layoutIdToIndex = new SparseIntArray(2);

    static {
        layoutIdToIndex.put(R.layout.activity_error, 1);
        layoutIdToIndex.put(R.layout.notice_popup_dialog, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> list = new ArrayList<DataBinderMapper>(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)
    {
        // An unknown layoutId gives index 0 and falls through to return null. For a known one, a
        // missing tag throws RuntimeException and a tag that does not match throws
        // IllegalArgumentException.
        int localizedLayoutId = layoutIdToIndex.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/activity_error_0".equals(tag)) {
                        return new ActivityErrorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_error is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/notice_popup_dialog_0".equals(tag)) {
                        return new NoticePopupDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for notice_popup_dialog is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId)
    {
        // Only the first view's tag is checked. This overload returns null for every input, after
        // throwing when a known layout's first view has no tag.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdToIndex.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /** The layout id for a root tag that getDataBinder accepts; 0 for any other tag. */
    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_error_0".equals(tag)) {
            return R.layout.activity_error;
        }
        if ("layout/notice_popup_dialog_0".equals(tag)) {
            return R.layout.notice_popup_dialog;
        }
        return 0;
    }

    /** The layouts bind no variables, so the only binding id is 0, "_all". */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
