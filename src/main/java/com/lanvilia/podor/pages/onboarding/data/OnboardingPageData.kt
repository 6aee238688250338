/*
 * Resource IDs for one onboarding page: an image drawable plus title and subtitle strings.
 */
package com.lanvilia.podor.pages.onboarding.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class OnboardingPageData(
	@DrawableRes val icon: Int,
	@StringRes val title: Int,
	@StringRes val subtitle: Int,
)
