/*
 * Base fragment that makes subclasses bind their views and gives them helpers for swapping child
 * fragments and opening the buy-now link.
 */
package paris.aveine.labs.androidapp.ui.base

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.fragment.app.Fragment

import paris.aveine.labs.androidapp.R

abstract class BaseFragment : Fragment() {

    abstract fun bindViews(rootView: View)

    protected fun setFragment(viewID: Int, fragment: Fragment) {
        // Uses the child manager, so the fragment lives inside this fragment's view.
        childFragmentManager.beginTransaction().replace(viewID, fragment).commit()
    }

    private fun openLinkIntent(link: String) =
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    protected fun buyNowIntent() = openLinkIntent(resources.getString(R.string.link_buy_now))
}
