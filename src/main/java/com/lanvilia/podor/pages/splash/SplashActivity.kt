/*
 * Runs the start-up chain behind the splash screen while that screen draws the chosen background
 * and a loader. Control passes through completion callbacks in a fixed order: sign-in if needed,
 * then checkUser, then activateRemoteConfig, then openNextPage, which starts the next activity and
 * finishes this one. Each step moves on from its callback whether or not its task succeeded, so a
 * failed sign-in, read or fetch still reaches the next page.
 */
package com.lanvilia.podor.pages.splash

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanvilia.podor.R
import com.lanvilia.podor.pages.main.model.User
import com.lanvilia.podor.pages.main.view.MainActivity
import com.lanvilia.podor.pages.main.view.composables.BackgroundView
import com.lanvilia.podor.pages.onboarding.view.OnboardingActivity
import com.lanvilia.podor.pages.tags.common.Tag
import com.lanvilia.podor.ui.theme.PodorTheme
import com.lanvilia.podor.utils.ColorManager
import com.lanvilia.podor.utils.startActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    /**
     * These lateinit fields are set by inject() during super.onCreate; reading one before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var auth: FirebaseAuth

    @Inject lateinit var firestore: FirebaseFirestore

    @Inject lateinit var functions: FirebaseFunctions

    @Inject lateinit var remoteConfig: FirebaseRemoteConfig

    /**
     * Made lazily on first access, through the Hilt factory that the base class returns from
     * getDefaultViewModelProviderFactory.
     */
    private val viewModel: SplashViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PodorTheme {
                // Recomposes the background whenever the view model emits a new option.
                val backgroundOption by viewModel.backgroundOption.collectAsState()
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    BackgroundView(backgroundOption)
                    SplashLoadingView(modifier = Modifier.size(160.dp))
                }
            }
        }

        eventLogger.logEvent("Page Open", mapOf("name" to "Splash"))

        // A signed-out user is signed in anonymously before anything else runs.
        if (auth.currentUser == null) {
            // The listener runs on failure too; auth.uid then stays null, and checkUser goes
            // straight to the remote config.
            auth.signInAnonymously().addOnCompleteListener {
                checkUser()
            }
        } else {
            checkUser()
        }
    }

    /**
     * A user without a users/{uid} document is new: the document and the default tags are written
     * for it. The start goes on even when there is no user or the read fails.
     */
    private fun checkUser() {
        val uid = auth.uid
        if (uid == null) {
            activateRemoteConfig()
            return
        }
        // Events from here on carry the uid and the premium flag.
        eventLogger.setUserId(uid)
        eventLogger.setSuperProperty("isPremium", appDataStore.isUserPremiumDirect())

        val userDocument = firestore.collection("users").document(uid)
        userDocument.get().addOnCompleteListener { task ->
            if (task.isSuccessful && !task.result.exists()) {
                // Neither write is awaited; activateRemoteConfig runs as soon as both writes are
                // queued.
                userDocument.set(User(id = uid))
                addDefaultTags(userDocument)
            }
            activateRemoteConfig()
        }
    }

    private fun addDefaultTags(userDocument: DocumentReference) {
        // Tag i takes colour i, so tag_focus, tag_study and tag_work get entries 0, 1 and 2 of
        // ColorManager.colors.
        listOf(R.string.tag_focus, R.string.tag_study, R.string.tag_work).forEachIndexed { index, nameResID ->
            // As in tag creation, the generated document ID is stored as the tag's id
            userDocument.collection("tags").document().let {
                // document() gives a fresh auto ID, so the merge meets no existing fields and acts
                // as a plain write.
                it.set(Tag(id = it.id, name = getString(nameResID), color = ColorManager.colors[index]), SetOptions.merge())
            }
        }
    }

    private fun activateRemoteConfig() {
        // The task completes even when the fetch fails, and the next page opens whether or not new
        // values arrived.
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            openNextPage()
        }
    }

    /**
     * Onboarding on the first run, home after it; the splash is not kept on the back stack.
     */
    private fun openNextPage() {
        lifecycleScope.launch {
            // first() suspends until the flow yields one value; lifecycleScope cancels this if the
            // activity is destroyed first, and then neither page opens.
            if (appDataStore.isOnboardingSeen.first()) {
                startActivity<MainActivity>()
            } else {
                startActivity<OnboardingActivity>()
            }
            finish()
        }
    }
}
