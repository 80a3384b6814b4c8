/*
 * Stand-in for the MVVMHabit library's IBaseView (not served): the steps that BaseActivity and BaseFragment run.
 */
package me.goldze.mvvmhabit.base;

public interface IBaseView {

    void initParam();

    void initData();

    void initViewObservable();
}
