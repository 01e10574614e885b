/*
 * Fragment base that inflates its view binding with the inflate function passed to the
 * constructor, such as a generated binding's three-argument inflate method reference. onCreateView
 * stores the binding and runs initView before returning the root. onDestroyView clears it, so the
 * binding lives only between those two callbacks.
 */
package cherish.androidgpmusic.free.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import cherish.androidgpmusic.free.fragment.BaseFragment

abstract class BaseVMFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : BaseFragment() {

    private var _binding: VB? = null

    /**
     * Non-null view of _binding; it throws NullPointerException if read before onCreateView or
     * after onDestroyView.
     */
    val binding: VB
        get() = _binding!!

    private var mStateEnable: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        _binding = inflate(inflater, container, false)
        initView()
        return binding.root
    }

    /**
     * 当这个view初始化的时候，使用[binding]来获取当前[BaseVMFragment]的[ViewBinding]。
     *
     * 比如说
     * override fun initView() {
     *     binding.tv.text = "test"
     * }
     */
    abstract fun initView()

    /**
     * Empty override of BaseFragment's fetchData, which subclasses may override.
     */
    override fun fetchData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so that the fragment, which can outlive its view, keeps no hold on
        // the destroyed hierarchy.
        _binding = null
    }

    override fun onStart() {
        mStateEnable = true
        super.onStart()
    }

    override fun onResume() {
        mStateEnable = true
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mStateEnable = false
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        mStateEnable = false
        super.onStop()
    }
}
