package base

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity

/**
 * Activity whose content is a data binding: onCreate sets it, then runs initView, initData and
 * initObserve in that order.
 */
abstract class BaseActivity<B : ViewDataBinding> : FragmentActivity() {
    lateinit var binding: B

    abstract fun createBinding(): B

    open fun initView() {}

    open fun initData() {}

    open fun initObserve() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        initView()
        initData()
        initObserve()
    }
}
