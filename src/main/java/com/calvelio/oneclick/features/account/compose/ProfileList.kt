/*
 * Renders profiles as tappable rows, each showing an avatar with an organization and member-type
 * pill beside up to three single-line texts. Both public entry points feed the same private row:
 * one composes every row eagerly in a Column, the other builds rows on demand in a LazyColumn
 * keyed by profile id. Each row is followed by a Divider, including the last one. A tap passes the
 * row's underlying Profile to the callback, not the wrapper that carries the avatar URL.
 */
package com.calvelio.oneclick.features.account.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.calvelio.oneclick.common.authentication.view.compose.avatar.AvatarIconOrganizationAndTypePill
import com.calvelio.oneclick.common.authentication.view.compose.avatar.AvatarIconStyle
import com.calvelio.oneclick.core.datasource.user.domain.model.Profile
import com.calvelio.oneclick.features.account.model.ProfileWithAvatarUrl
import com.calvelio.oneclick.libraries.ui.theme.profileDetail
import com.calvelio.oneclick.libraries.ui.theme.profileTitle
import com.calvelio.oneclick.libraries.ui.theme.wkRippleConfiguration

@Composable
fun ProfileList(
    modifier: Modifier,
    profiles: List<ProfileWithAvatarUrl>,
    onProfileClicked: (Profile) -> Unit,
) {
    Column(modifier) {
        // Composes all rows at once, so it suits short lists; an empty list yields an empty Column
        // with no dividers.
        profiles.forEach { profile ->
            ProfileRow(profile, onProfileClicked)
            Divider()
        }
    }
}

@Composable
fun ProfileLazyList(
    modifier: Modifier,
    profiles: List<ProfileWithAvatarUrl>,
    onProfileClicked: (Profile) -> Unit,
) {
    LazyColumn(modifier) {
        // Keys items by profile.data.id so row state follows a profile when the list changes
        // order; ids must be unique within the list, because LazyColumn rejects duplicate keys.
        itemsIndexed(
            profiles,
            key = { _, profile -> profile.data.id },
        ) { _, profile ->
            ProfileRow(profile, onProfileClicked)
            Divider()
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ProfileRow(
    profile: ProfileWithAvatarUrl,
    onProfileClicked: (Profile) -> Unit,
) {
    // Caches the drawable lookup and redoes it only when memberType changes; the color lookups
    // passed below run on every recomposition.
    val memberTypeDrawableRes = remember(profile.data.memberType) { profile.data.memberType.drawableRes() }
    // Applies the theme's ripple configuration only to this row's clickable.
    CompositionLocalProvider(LocalRippleConfiguration provides wkRippleConfiguration) {
        // clickable comes before padding, so the whole padded area takes taps and shows the
        // ripple.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onProfileClicked(profile.data) }
                .padding(16.dp),
        ) {
            val (avatar, text) = createRefs()
            AvatarIconOrganizationAndTypePill(
                Modifier.constrainAs(avatar) {
                    linkTo(top = parent.top, bottom = parent.bottom)
                    start.linkTo(parent.start)
                },
                AvatarIconStyle.small(),
                profile.avatarUrl,
                profile.data.organizationName,
                profile.data.memberType.color(),
                profile.data.memberType.contentColor(),
                memberTypeDrawableRes,
            )
            Column(
                modifier = Modifier.constrainAs(text) {
                    linkTo(top = parent.top, bottom = parent.bottom)
                    // Bias 0 pins the text to the start, 16dp after the avatar, and
                    // fillToConstraints gives it exactly the remaining width, so long text
                    // ellipsizes before the parent's end.
                    linkTo(
                        start = avatar.end,
                        end = parent.end,
                        startMargin = 16.dp,
                        bias = 0f,
                    )
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                },
            ) {
                // A null organization name still renders an empty title line.
                val organizationName = profile.data.organizationName ?: ""
                Text(
                    text = organizationName,
                    style = MaterialTheme.typography.profileTitle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                val organizationDescription = profile.data.organizationDescription
                val hasOrganizationDescription = organizationDescription.isNullOrEmpty().not()
                // Falls back from customDescription to description; for example, null and "Admin"
                // shows "Admin", while an empty customDescription does not fall back and hides the
                // line.
                val customDescription = profile.data.customDescription ?: profile.data.description ?: ""
                val hasCustomDescription = customDescription.isEmpty().not()
                // The 1dp gap appears only when at least one detail line follows the title.
                if(hasOrganizationDescription || hasCustomDescription) { Spacer(Modifier.fillMaxWidth().height(1.dp)) }
                if(hasOrganizationDescription) {
                    // The elvis only satisfies nullability, since the guard already ensures the
                    // value is non-empty.
                    Text(
                        text = organizationDescription ?: "",
                        style = MaterialTheme.typography.profileDetail,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                if(hasCustomDescription) {
                    Text(
                        text = customDescription,
                        style = MaterialTheme.typography.profileDetail,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }

}
