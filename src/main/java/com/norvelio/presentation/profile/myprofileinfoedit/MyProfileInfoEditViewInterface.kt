/*
 * Contract for the edit screen: binds MyProfileInfoEditPresentationModel and emits
 * MyProfileInfoEditEventModel.
 */
package com.norvelio.presentation.profile.myprofileinfoedit

import com.norvelio.presentation.common.ViewInterface

interface MyProfileInfoEditViewInterface:
        ViewInterface<MyProfileInfoEditPresentationModel, MyProfileInfoEditEventModel>{
}
