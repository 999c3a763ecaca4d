/*
 * Acts as a pass-through screen: only when it is the root of its task does it start HomeActivity
 * in a new task, passing on the incoming extras. It always finishes itself.
 */
package paris.aveine.labs.androidapp.ui.features.aerator

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import paris.aveine.labs.androidapp.ui.features.home.HomeActivity

class DFUNotification : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isTaskRoot) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The `!!` throws if the launching intent has no extras.
            intent.putExtras(getIntent().extras!!) // copy all extras
            startActivity(intent)
        }
        finish()
    }
}
