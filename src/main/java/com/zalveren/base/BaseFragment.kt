/*
 * Base fragment that inflates getLayoutId and serves as a CoroutineScope tied to its view. A fresh
 * MainScope is created in onViewCreated and cancelled in onDestroyView, so coroutines launched
 * from it end with the view.
 */
package com.zalveren.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

abstract class BaseFragment : Fragment(), CoroutineScope {

    /*缓存findViewById()*/
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    /*CoroutineScope 为协程构建器定义了扩展，
     * 你可以通过实现 CoroutineScope 接口 或通过获取现有范围的实例（使用工厂函数）来实现。*/
    private lateinit var scope: CoroutineScope
    /**
     * scope is lateinit, so launching before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new scope on each view creation lets coroutines run again after the view is rebuilt,
        // for example from the back stack.
        scope = MainScope()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scope.apply{
            // Cancelling the scope cancels every coroutine launched in it; the isActive check
            // skips a scope that was already cancelled.
            if(isActive){
                cancel()
            }
        }
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    abstract fun getLayoutId():Int
}
