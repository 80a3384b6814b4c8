/*
 * Stand-in for the MVVMHabit library's BaseActivity (not served): binds the layout of initContentView, sets
 * the view model under initVariableId and lets it follow the activity's lifecycle; a touch outside the focused
 * text field hides the soft keyboard.
 */
package me.goldze.mvvmhabit.base;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends RxAppCompatActivity
        implements IBaseView {

    protected V binding;
    protected VM viewModel;
    private int viewModelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        if (isFinishing()) {
            return;
        }
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModelId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            // The view model is built straight from its Application constructor, whereas MVVMHabit
            // gets it from a ViewModelProvider, so here it is not kept across configuration
            // changes and its onCleared is never called.
            viewModel = ViewModels.create(getClass(), BaseActivity.class, 1, getApplication());
        }
        binding.setVariable(viewModelId, viewModel);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(viewModel);
        initData();
        initViewObservable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    public VM initViewModel() {
        return null;
    }

    @Override
    public void initParam() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViewObservable() {
    }

    /** A touch outside the focused text field hides the soft keyboard through hideKeyboard. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View focus = getCurrentFocus();
        if (ev.getAction() == MotionEvent.ACTION_DOWN && focus instanceof EditText) {
            int[] location = new int[2];
            focus.getLocationOnScreen(location);
            boolean inside = ev.getRawX() >= location[0] && ev.getRawX() < location[0] + focus.getWidth()
                    && ev.getRawY() >= location[1] && ev.getRawY() < location[1] + focus.getHeight();
            if (!inside) {
                hideKeyboard(focus.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void hideKeyboard(IBinder token) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && token != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** Creates the view model of the type argument at the given index, BaseViewModel itself for a raw type. */
    static final class ViewModels {
        private ViewModels() {
        }

        @SuppressWarnings("unchecked")
        static <VM extends BaseViewModel> VM create(Class<?> type, Class<?> base, int index, Application application) {
            Class<?> modelClass = BaseViewModel.class;
            while (type != null && type.getSuperclass() != base) {
                type = type.getSuperclass();
            }
            if (type != null && type.getGenericSuperclass() instanceof java.lang.reflect.ParameterizedType) {
                java.lang.reflect.Type arg = ((java.lang.reflect.ParameterizedType) type.getGenericSuperclass())
                        .getActualTypeArguments()[index];
                if (arg instanceof Class) {
                    modelClass = (Class<?>) arg;
                }
            }
            try {
                return (VM) modelClass.getConstructor(Application.class).newInstance(application);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + modelClass, e);
            }
        }
    }
}
