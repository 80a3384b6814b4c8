/*
 * Stand-in for the MVVMHabit library's BaseActivity (not served): binds the layout of initContentView, sets
 * the view model under initVariableId and lets it follow the activity's lifecycle.
 */
package me.goldze.mvvmhabit.base;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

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
