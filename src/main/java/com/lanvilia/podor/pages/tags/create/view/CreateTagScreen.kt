package com.lanvilia.podor.pages.tags.create.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanvilia.podor.R
import com.lanvilia.podor.ui.theme.toolbarTitleTextColor
import com.lanvilia.podor.utils.dpToSp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateTagScreen(
    modifier: Modifier = Modifier,
    onCloseClicked : () -> Unit
) {
    // Typed text lives only in this composition through remember, so it is lost on rotation or
    // process death.
    var tagName by remember { mutableStateOf("") }
   Column(
       modifier = modifier
   ) {
       Row(
           modifier = Modifier.padding(PaddingValues(vertical = 16.dp, horizontal = 23.dp)),
           verticalAlignment = Alignment.CenterVertically
       ) {
           // Closing is delegated to the caller; this screen holds no navigation of its own.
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
               // The white dot shows only while the field is exactly empty; a single space already
               // hides it.
               AnimatedVisibility(visible = tagName == "") {
                   Box(
                       modifier = Modifier
                           .size(16.dp)
                           .background(Color.White, CircleShape)
                   )
               }
           }
       }
       // The click handler is empty, so pressing Save neither stores a tag nor closes the screen.
       Button(onClick = { }) {
           Text(
               text = stringResource(id = R.string.save),
               color = Color(0xFF121212),
               fontSize = 16.dp.dpToSp()
           )
       }
   }
}
