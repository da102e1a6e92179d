/*
 * Draws one account header row: a fixed-size avatar block on the left and a text column to its
 * right with the nickname, a member-type badge, the organization name, and optional organization
 * description and profile lines. All text comes from userState.data. While that data is null the
 * row still lays out, with empty strings and a badge built from a null member type. The column is
 * constrained against the avatar's end edge, so the avatar's fixed width limits how wide the text
 * can grow.
 */
package com.calvelio.oneclick.features.account.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.calvelio.oneclick.common.authentication.view.compose.avatar.AvatarIconStyle
import com.calvelio.oneclick.common.authentication.view.compose.avatar.AvatarIconUserAndOrganization
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUserWithData
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.ui.compose.RoundedRow
import com.calvelio.oneclick.libraries.ui.theme.memberTypeLabel
import com.calvelio.oneclick.libraries.ui.theme.userCaption
import com.calvelio.oneclick.libraries.ui.theme.userTitle
import com.calvelio.oneclick.libraries.ui.theme.WkTheme

@Composable
fun UserRow(
    modifier: Modifier,
    userSession: UserSession,
    userState: Resource<AocUserWithData>,
) {
    val user = userState.data
    val memberType = user?.user?.memberType
    // Keyed on memberType, so the icon lookup reruns only when the member type changes, not on
    // recompositions caused by other fields of userState.
    val drawableRes = remember(memberType) { memberType.drawableResFilled() }

    ConstraintLayout(modifier = modifier) {
        // The avatar reference anchors the column's start.
        val (avatar, info) = createRefs()
        AvatarIconUserAndOrganization(
            modifier = Modifier.constrainAs(avatar) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                // The size is fixed at 85 by 64 dp whatever the content. The top and bottom links
                // centre the box vertically in the row.
                width = Dimension.value(85.dp)
                height = Dimension.value(64.dp)
            },
            WkTheme.specificColors.userRowBackground,
            organizationIconStyle = AvatarIconStyle.middle(),
            userIconStyle = AvatarIconStyle.large(),
            userSession = userSession,
            user
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.constrainAs(info) {
                top.linkTo(parent.top)
                // A bias of 0 pins the column 16 dp after the avatar. Together with
                // fillToConstraints its width is the remaining space: in a 360 dp wide layout that
                // is 360 - 85 - 16 = 259 dp. Long lines then ellipsize instead of running past the
                // parent's end.
                linkTo(avatar.end, parent.end, startMargin = 16.dp, bias = 0f)
                width = Dimension.fillToConstraints
                // Only the top is linked, so the column grows downward from the row's top rather
                // than being centred like the avatar.
                height = Dimension.wrapContent
            }
        ) {
            // With null data the nickname still renders, as an empty string; the description and
            // profile lines below are omitted instead.
            val userNickname = userState.data?.nickname
            Text(
                text = userNickname ?: "",
                style = MaterialTheme.typography.userTitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(2.dp))
            // The badge background follows the member type, while the icon tint and label text
            // share the memberTypeLabel colour so they always match.
            RoundedRow(
                color = memberType.color(),
                contentColor = MaterialTheme.typography.memberTypeLabel.color,
                content = {
                    Image(
                        painter = painterResource(drawableRes),
                        contentDescription = null,
                        modifier = Modifier.size(10.dp),
                        contentScale = ContentScale.Crop, // crop the image if it's not a square
                        colorFilter = ColorFilter.tint(color = MaterialTheme.typography.memberTypeLabel.color)
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                    Text(
                        text = memberType.label().uppercase(),
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.memberTypeLabel,
                    )
                }
            )
            Spacer(Modifier.height(2.dp))
            val userOrganizationName = userState.data?.organizationName
            Text(
                text = userOrganizationName ?: "",
                style = MaterialTheme.typography.userCaption,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            val userOrganizationDescription = userState.data?.organizationDescription
            // Written as an if expression so the line is left out entirely when the description is
            // null or empty. After the check, the value is smart-cast to a non-null String.
            if (!userOrganizationDescription.isNullOrEmpty()) Text(
                text = userOrganizationDescription, style = MaterialTheme.typography.userCaption,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The fallback triggers only when customDescription is null. An empty
            // customDescription is kept, and the check below then hides the line even if
            // description has text.
            val userProfile = userState.data?.profile?.customDescription
                ?: userState.data?.profile?.description
            if (!userProfile.isNullOrEmpty()) Text(
                text = userProfile,
                style = MaterialTheme.typography.userCaption,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
