/*
 * Hosts the tags listing screen in Compose and routes its four callbacks: open CreateTagActivity
 * with the tapped tag under the key "tag", pass an item to the view model's session check, start
 * tag creation or show the paywall, and finish the activity.
 */
package com.lanvilia.podor.pages.tags.listing.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.lanvilia.podor.pages.base.BaseActivity
import com.lanvilia.podor.pages.tags.create.view.CreateTagActivity
import com.lanvilia.podor.pages.tags.listing.viewmodel.TagsViewModel
import com.lanvilia.podor.ui.theme.PodorTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TagsActivity: Hilt_TagsActivity() {

    /**
     * viewModels() ties the view model to this activity, so it survives configuration changes.
     */
    private val viewModel: TagsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContent {
            PodorTheme {
                TagsScreen(viewModel, {
                    val intent = Intent(this, CreateTagActivity::class.java)
                    // bundleOf throws if the tag's type cannot be stored in a Bundle.
                    intent.putExtras(bundleOf("tag" to it))
                    startActivity(intent)
                }, {
                    viewModel.checkIfSessionAvailableFor(it)
                }, {
                    // Non-premium users may create up to 3 tags before the paywall is shown
                    if(viewModel.isUserPremium.value) {
                        val intent = Intent(this, CreateTagActivity::class.java)
                        // The empty bundle means CreateTagActivity finds no "tag" extra here.
                        intent.putExtras(bundleOf())
                        startActivity(intent)
                    } else if (viewModel.tags.value.size < 3) {
                        val intent = Intent(this, CreateTagActivity::class.java)
                        intent.putExtras(bundleOf())
                        startActivity(intent)
                    } else {
                        showPaywall()
                    }
                }, {
                    this.finish()
                })
            }
        }
    }

}
