/*
 * Draws a circular user avatar: it loads the image at a URL through Coil, using a request from
 * AvatarImageRequestBuilder, and shows the user's initials or a grey person drawing until that
 * load succeeds. AvatarIconButton puts AvatarIcon inside an IconButton. AvatarIcon sizes and clips
 * the circle, then picks what to draw from the painter state. DefaultAvatarImage chooses between
 * the person drawing and the initials based on the name, and nameInitials derives the letters. The
 * style supplies both the circle size and the initials font size.
 */
package com.calvelio.oneclick.common.authentication.view.compose.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.Coil
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.calvelio.oneclick.common.ui.R
import com.calvelio.oneclick.core.runtime.authentication.coil.AvatarImageRequestBuilder
import com.calvelio.oneclick.libraries.ui.compose.isDark
import com.calvelio.oneclick.libraries.ui.theme.ColorWk
import com.calvelio.oneclick.libraries.ui.theme.WkTheme
import androidx.compose.ui.unit.TextUnit

/**
 * IconButton version of a avatar icon.
 */
@Composable
fun AvatarIconButton(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    style: AvatarIconStyle = AvatarIconStyle.middle(),
    url: String,
    userName: String? = null,
    onClick: () -> Unit = {}
) {
    IconButton(
        onClick = { onClick() },
        modifier = modifier,
        content = {
            AvatarIcon(
                backgroundColor = backgroundColor,
                style = style,
                url = url,
                userName = userName
            )
        }
    )
}

/**
 * Basic avatar icon, sized by its style.
 */
@Composable
fun AvatarIcon(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    style: AvatarIconStyle,
    url: String,
    userName: String? = null
) {
    val context = LocalContext.current
    // A new request is built on every recomposition and handed to the remembered painter as its
    // model.
    val request = AvatarImageRequestBuilder.create(context, url).build()
    val painter = rememberAsyncImagePainter(
        request,
        imageLoader = Coil.imageLoader(LocalContext.current)
    )
    Box(
        modifier = modifier
            .size(style.size)
            .shadow(elevation = 0.5.dp, shape = CircleShape)
            .clip(CircleShape)
            .background(color = backgroundColor, shape = CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // Only Success shows the loaded picture. Empty, Loading and Error all fall through to the
        // default avatar, so a slow or broken URL still shows something. The branch is evaluated
        // again as Coil updates the painter's state.
        when (painter.state) {
            is AsyncImagePainter.State.Success ->
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            else -> {
                // Loading or failed image: show initials or a placeholder person
                DefaultAvatarImage(style.fontSize, userName)
            }
        }
    }
}

@Composable
private fun DefaultAvatarImage(
    fontSize: TextUnit,
    userName: String? = null
) {
    // Null and "" get the person drawing. A blank name such as "  " is not empty, so it goes to
    // the initials circle, where nameInitials returns "" and the circle shows no letters.
    if (userName.isNullOrEmpty()) {
        PersonCircle(
            backgroundColor = ColorWk.GRAY_TINT4,
            tintColor = ColorWk.GRAY_TINT1
        )
    } else {
        NameInitialsCircle(
            fontSize = fontSize,
            name = userName,
            backgroundColor = WkTheme.specificColors.avatar
        )
    }
}

@Composable
private fun PersonCircle(backgroundColor: Color, tintColor: Color) {
    // The top padding comes after the background, so the drawing is pushed down inside the filled
    // circle. With BottomCenter alignment, the figure rests against the lower edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(CircleShape)
            .background(color = backgroundColor, shape = CircleShape)
            .border(2.dp, backgroundColor, shape = CircleShape)
            .padding(top = 4.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        Image(
            painter = painterResource(R.drawable.ic_wk_filled_user),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(tintColor)
        )
    }
}

@Composable
private fun NameInitialsCircle(fontSize: TextUnit, name: String, backgroundColor: Color) {
    // Initials are recomputed only when the name changes, not on every recomposition.
    val initials = remember(name) {
        nameInitials(name)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(CircleShape)
            .background(color = backgroundColor, shape = CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = initials,
            color = if (backgroundColor.isDark()) {
                ColorWk.WHITE
            } else {
                ColorWk.BLACK
            },
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6.copy(fontSize = fontSize)
        )
    }
}

/**
 * Takes the first letter of the first and last words, or the first two letters of a single word.
 * For example, "ada lovelace" gives "AL", "Ada Byron Lovelace" gives "AL", "ada" gives "AD" and
 * "x" gives "X".
 */
private fun nameInitials(name: String): String {
    val trimmed = name.trim()
    if (trimmed.isEmpty()) {
        return ""
    }
    // The split uses single spaces, so "Ada  Lovelace" yields ["ADA", "", "LOVELACE"]. Because the
    // string was trimmed and checked for emptiness, the first and last elements are never empty,
    // which keeps both substring(0, 1) calls within range.
    val names = trimmed.uppercase().split(" ")
    val isSecondNameExists = names.size > 1
    val firstName = names.first()
    val lastName = if (isSecondNameExists) names.last() else null

    var initials = firstName.substring(startIndex = 0, endIndex = 1)
    if (lastName != null) {
        initials += lastName.substring(startIndex = 0, endIndex = 1)
    } else {
        // A one-letter single name keeps just that letter, because asking for a second character
        // would be out of range.
        if (firstName.length > 1) {
            initials += firstName.substring(startIndex = 1, endIndex = 2)
        }
    }
    return initials
}
