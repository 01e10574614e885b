/*
 * Base DialogFragment that builds its view binding with the constructor's inflate function in
 * onCreateView, sets isCancelable from setDialogCancelable, and calls the subclass's initView once
 * the view exists. The binding is valid only between onCreateView and onDestroyView. Reading
 * binding outside that window throws, because _binding is null there.
 */
package cherish.androidgpmusic.free.sleep.dialog.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

abstract class BaseDialog<VB: ViewBinding>(private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB)
    : DialogFragment() {
    private var _binding: VB? = null
    val binding: VB get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       _binding  = inflate.invoke(inflater,container,false)
       isCancelable = setDialogCancelable()
       return binding.root
    }


    /**
     * Subclasses return false here to stop the dialog being dismissed by back or by an outside
     * touch. It is read again each time the view is created.
     */
    open fun setDialogCancelable(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null // 避免内存泄漏
    }

    abstract fun initView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }
}
