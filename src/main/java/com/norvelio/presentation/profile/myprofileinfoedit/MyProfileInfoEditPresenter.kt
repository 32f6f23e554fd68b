/*
 * Drives the single-field profile edit screen. loadEditInfo builds the screen model from the field
 * type and caption through the profile mapper and binds it straight to the view. A save goes
 * through the profile store. The screen closes only after the store reports a changed profile or a
 * completed save, while cancel closes it at once.
 */
package com.norvelio.presentation.profile.myprofileinfoedit

import com.norvelio.core.accounts.ProfileInfoType
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.domain.profile.ProfileState
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface
import com.norvelio.presentation.profile.myprofile.MyProfilePresentationModelMapper

class MyProfileInfoEditPresenter(
        view: MyProfileInfoEditViewInterface,
        store: ProfileStoreInterface,
        router: RouterInterface,
        schedulerProvider: SchedulerProviderInterface
) : BaseStorePresenter<ProfileState, ProfileStoreInterface,
        MyProfileInfoEditPresentationModel, MyProfileInfoEditEventModel,
        MyProfileInfoEditViewInterface>(view, router, store, schedulerProvider){

    override fun onViewEvent(eventModel: MyProfileInfoEditEventModel) {
        super.onViewEvent(eventModel)
        when(eventModel){
            is MyProfileInfoEditEventModel.Cancel -> navigateBack()
            is MyProfileInfoEditEventModel.Save -> {
                // This does not navigate; leaving waits for the store's reply in
                // onStoreStateChange, so a save that never reaches one of those two states keeps
                // the screen open.
                store.updateProfileInfo(eventModel.value, eventModel.type)
            }
        }
    }

    override fun onStoreStateChange(state: ProfileState) {
        super.onStoreStateChange(state)
        when(state){
            is ProfileState.MyProfileChanged -> navigateBack()
            is ProfileState.SaveProfileCompleted -> navigateBack()
            else -> {}
        }
    }

    fun loadEditInfo(editType : ProfileInfoType, caption: String) {
        val model = MyProfilePresentationModelMapper.mapMyProfileInfoEditPresentationModel(editType, caption)
        view.bind(model)
    }
}
