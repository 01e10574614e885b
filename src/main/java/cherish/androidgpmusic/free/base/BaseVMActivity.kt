/*
 * Adds a view binding to the theme-aware BaseActivity. super.onCreate applies the theme first;
 * then the result of the subclass's getViewBinding is stored in binding, its root becomes the
 * content view, and initView runs with binding ready.
 */
package cherish.androidgpmusic.free.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding

abstract class BaseVMActivity<B : ViewBinding> : BaseActivity() {

    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come first, so the theme is already set when getViewBinding inflates the
        // layout.
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        setContentView(binding.root)
        initView()
    }

    /**
     * 当这个view初始化的时候，使用[binding]来获取当前[BaseVMActivity]的[ViewBinding]。
     *
     * 比如说
     * override fun initView() {
     *     binding.tv.text = "test"
     * }
     */
    abstract fun initView()

    /**
     * 需要重写这个方法来获取具体的[ViewBinding]。
     *
     * 比如说
     * override fun getViewBinding(): MusicOpenViewBinding {
     *     return MusicOpenViewBinding.inflate(layoutInflater)
     * }
     */
    abstract fun getViewBinding(): B
}
