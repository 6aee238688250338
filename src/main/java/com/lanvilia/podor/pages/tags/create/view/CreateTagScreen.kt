/*
 * Compose screens for creating a tag, with two CreateTagScreen overloads that callers pick by
 * naming onCloseClicked or onFinish. The first keeps a typed name in local state under a
 * back-arrow row. The second reads its page title, name and selected colour from
 * CreateTagViewModel, and writes back through setTitle and setSelectedColor as the user types or
 * taps a swatch. Its save button stays disabled until both the name and the colour are non-blank.
 * It then calls viewModel.save and acts on the Boolean result: success shows a toast and calls
 * onFinish, and failure shows a toast and keeps the screen open.
 */
package com.lanvilia.podor.pages.tags.create.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lanvilia.podor.R
import com.lanvilia.podor.pages.tags.create.viewmodel.CreateTagViewModel
import com.lanvilia.podor.ui.theme.background
import com.lanvilia.podor.ui.theme.toolbarTitleTextColor
import com.lanvilia.podor.utils.ColorManager
import com.lanvilia.podor.utils.dpToSp
import com.lanvilia.podor.utils.toastLong
import kotlinx.coroutines.android.awaitFrame

/**
 * Simpler form whose name lives only in this composable; the back arrow hands control to the
 * caller through onCloseClicked.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateTagScreen(
    modifier: Modifier = Modifier,
    onCloseClicked : () -> Unit
) {
    // Uses remember rather than saved state, so the typed name starts empty and is lost if this
    // composable leaves composition or the activity is recreated.
    var tagName by remember { mutableStateOf("") }
   Column(
       modifier = modifier
   ) {
       Row(
           modifier = Modifier.padding(PaddingValues(vertical = 16.dp, horizontal = 23.dp)),
           verticalAlignment = Alignment.CenterVertically
       ) {
           IconButton(onClick = onCloseClicked) {
               Icon(
                   imageVector = Icons.Default.ArrowBack,
                   contentDescription = null,
                   tint = toolbarTitleTextColor
               )
           }
       }
       Row {
           Row(verticalAlignment = Alignment.CenterVertically) {
               TextField(
                   value = tagName,
                   onValueChange = { tagName = it },
                   colors = TextFieldDefaults.colors(
                       focusedIndicatorColor = Color.Transparent,
                       unfocusedIndicatorColor = Color.Transparent,
                       disabledLabelColor = Color.White,
                       errorCursorColor = Color.Red
                   ),
                   placeholder = {
                       Text(text = stringResource(id = R.string.tag_name_hint), color = Color.Gray)
                   },
                   shape = RoundedCornerShape(8.dp)
                   )
               // The white 16dp dot shows only while the name equals the empty string, so typing a
               // single space already fades it out.
               AnimatedVisibility(visible = tagName == "") {
                   Box(
                       modifier = Modifier
                           .size(16.dp)
                           .background(Color.White, CircleShape)
                   )
               }
           }
       }
       Button(onClick = { }) {
           Text(
               text = stringResource(id = R.string.save),
               color = Color(0xFF121212),
               fontSize = 16.dp.dpToSp()
           )
       }
   }
}

/**
 * Full screen that takes all its form state from the view model and reports completion through
 * onFinish, both when the close icon is tapped and after a successful save.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Suppress("ModifierWithoutDefault", "UseKtx")
@Composable
fun CreateTagScreen(
    viewModel: CreateTagViewModel = viewModel(),
    onFinish: () -> Unit,
) {
    // Delegated reads of the view model's state, so a change to any of these three values
    // recomposes the screen.
    val pageTitleResId by viewModel.pageTitleResID
    val tagName by viewModel.tagName
    val selectedColor by viewModel.selectedColor
    // The palette is read once on first composition and kept for the life of this composable;
    // nothing here reassigns it.
    val colors by remember { mutableStateOf(ColorManager.colors) }
    val focusRequester = remember { FocusRequester() }
    val ctx = LocalContext.current

    // The key is a remembered FocusRequester, so this effect runs once each time the screen enters
    // composition and does not rerun on recomposition.
    LaunchedEffect(focusRequester) {
        // Wait one frame so the text field is attached before requesting focus
        awaitFrame()
        focusRequester.requestFocus()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background),
    ) {
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth()
        ) {
            // The transparent container lets the Box's background colour show through behind the
            // title and the close icon.
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        text = stringResource(pageTitleResId),
                        color = toolbarTitleTextColor,
                        fontSize = (24.dp).dpToSp(),
                        fontWeight = FontWeight.Bold,
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = onFinish,
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Close",
                            tint = Color.White
                        )
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color.Transparent,
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White,
                ),
            )

            // The 24dp start and end inset lines the text field up with the grid's 24dp content
            // padding and the button's side padding.
            val modifier = Modifier.padding(start = 24.dp, end = 24.dp)
            // Every keystroke goes through viewModel.setTitle, and the shown value comes back as
            // tagName, so the view model decides what the field displays.
            OutlinedTextField(
                modifier = modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                value = tagName,
                onValueChange = {
                    viewModel.setTitle(it)
                }, placeholder = {
                    Text(text = "Title")
                },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                ),
                singleLine = true,
                shape = RoundedCornerShape(50),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White.copy(alpha = 0.3f),
                    focusedBorderColor = Color.White,
                    unfocusedBorderColor = Color.White.copy(alpha = 0.3f),
                    focusedLabelColor = Color.White,
                    unfocusedLabelColor = Color.White.copy(alpha = 0.3f),
                    focusedPlaceholderColor = Color.White,
                    unfocusedPlaceholderColor = Color.White.copy(alpha = 0.3f),
                )
            )

            // Six fixed columns with 16dp gaps; for example, 14 colours fill two full rows and
            // leave two swatches on a third. The weight of 1f makes the grid take the height left
            // in the Column, which pushes the save button to the bottom.
            LazyVerticalGrid(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                columns = GridCells.Fixed(6),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                contentPadding = PaddingValues(24.dp),
            ) {
                // Each entry is a colour string passed to android.graphics.Color.parseColor, which
                // throws IllegalArgumentException for text it cannot parse, so every palette entry
                // must be in a form it accepts, such as "#RRGGBB". The clip comes before clickable
                // so the press ripple stays inside the circle.
                items(colors) { color ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1.0f)
                            .background(
                                Color(android.graphics.Color.parseColor(color)), CircleShape
                            )
                            .clip(CircleShape)
                            .clickable {
                                // Stores the raw palette string, and the check mark and the save
                                // button's enabled state compare against that same string.
                                viewModel.setSelectedColor(color)
                            }) {
                        // The check appears only on the swatch whose string equals selectedColor,
                        // so tapping another swatch fades the old check out and the new one in.
                        androidx.compose.animation.AnimatedVisibility(
                            modifier = Modifier
                                .align(Alignment.Center),
                            visible = color == selectedColor,
                            content = {
                                Icon(
                                    modifier = Modifier,
                                    imageVector = Icons.Default.Check,
                                    contentDescription = "selectedColor",
                                    tint = Color.White
                                )
                            },
                            enter = fadeIn(),
                            exit = fadeOut()
                        )
                    }
                }
            }

            // navigationBarsPadding and imePadding keep the button above the system navigation bar
            // and the on-screen keyboard. It is enabled only when both values are non-blank; for
            // example, a name of "  " with a colour chosen still leaves it disabled.
            Button(
                modifier = Modifier
                    .padding(start = 24.dp, end = 24.dp, bottom = 24.dp)
                    .navigationBarsPadding()
                    .imePadding()
                    .fillMaxWidth()
                    .height(56.dp),
                onClick = {
                    viewModel.save { saved ->
                        if (saved) {
                            // The toast comes before onFinish because onFinish may end the host
                            // activity, as CreateTagActivity does.
                            ctx.toastLong(R.string.saved)
                            onFinish()
                        } else {
                            // On failure the screen stays open with the name and colour unchanged,
                            // so the user can tap save again.
                            ctx.toastLong(R.string.problem_occurred)
                        }
                    }
                },
                enabled = tagName.isNotBlank() && selectedColor.isNotBlank(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    disabledContainerColor = Color(0xFF585858),
                )
            ) {
                Text(
                    text = "Save",
                )
            }
        }
    }
}
