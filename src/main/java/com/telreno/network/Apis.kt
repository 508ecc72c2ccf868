/*
 * Declares the Retrofit service interface through which the app reaches its REST backend; each
 * abstract method maps to one endpoint path, resolved against the base URL of the Retrofit
 * instance that builds the implementation at runtime. Each method returns an unexecuted Call that
 * a caller runs once with execute or enqueue. Most methods take the raw Authorization header value
 * as their first argument. Data goes out as form fields, multipart parts, path segments or query
 * parameters. Replies are decoded by the registered converter into BaseResponse around a pojo
 * type, or into BaseResponseNoData where no payload is read.
 */
package com.telreno.network

import com.google.gson.JsonElement
import com.telreno.pojo.AddEvent
import com.telreno.pojo.AddFolder
import com.telreno.pojo.AddPoll
import com.telreno.pojo.AdminPermission
import com.telreno.pojo.AllFolderFiles
import com.telreno.pojo.BaseResponse
import com.telreno.pojo.BaseResponseNoData
import com.telreno.pojo.DeletePoll
import com.telreno.pojo.Events
import com.telreno.pojo.GetPolls
import com.telreno.pojo.GetPollsRes
import com.telreno.pojo.GroupData
import com.telreno.pojo.GroupDetails
import com.telreno.pojo.LoginRes
import com.telreno.pojo.MemberProfileRes
import com.telreno.pojo.MultiGroupData
import com.telreno.pojo.MyAllEvent
import com.telreno.pojo.MyFolder
import com.telreno.pojo.OtpRes
import com.telreno.pojo.PlanDetails
import com.telreno.pojo.ProfileRes
import com.telreno.pojo.QuickbloxIdStatusRes
import com.telreno.pojo.RegisterRes
import com.telreno.pojo.RequestResponse
import com.telreno.pojo.ResentOtp
import com.telreno.pojo.RingtonesData
import com.telreno.pojo.SentMyAnswer
import com.telreno.pojo.SentOtpForgetPass
import com.telreno.pojo.SubjectList
import com.telreno.pojo.SubscribePlanDetails
import com.telreno.pojo.UpdatePassword
import com.telreno.pojo.UpdateProfileRes
import com.telreno.pojo.termsAndService

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONArray

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Holds no state, and each method builds an independent request. Retrofit checks these annotations
 * when a method is first invoked, unless eager validation is turned on, so a malformed annotation
 * fails at runtime rather than at compile time.
 */
interface Apis {
    /**
     * All six fields are always posted. A phone login still sends the email field, and an email
     * login still sends the phone fields, carrying whatever value the caller passes.
     */
    @FormUrlEncoded
    @POST("login")
    fun login(
        @Field("country_code") country_code: String,
        @Field("password") password: String,
        @Field("mobile_number") mobile_number: String,
        @Field("email") email: String,
        @Field("device_token") device_token: String,
        @Field("device_type") device_type: String
    ): Call<BaseResponse<LoginRes>>

    /**
     * Posts to the same register endpoint as registerEmail but with the phone field set. Defaults
     * of empty string still produce fields, since Retrofit omits a form field only when its value
     * is null.
     */
    @FormUrlEncoded
    @POST("register")
    fun registerMobile(
        @Field("first_name") first_name: String,
        @Field("last_name") last_name: String = "",
        @Field("user_name") user_name: String = "",
        @Field("country_code") country_code: String = "",
        @Field("password") password: String = "",
        @Field("mobile_number") mobile_number: String = "",
    ): Call<BaseResponse<RegisterRes>>

    /**
     * Email variant of registration: no country_code or mobile_number field is written at all,
     * which is how the two forms differ on the wire.
     */
    @FormUrlEncoded
    @POST("register")
    fun registerEmail(
        @Field("first_name") first_name: String,
        @Field("last_name") last_name: String = "",
        @Field("user_name") user_name: String = "",
        @Field("email") email: String = "",
        @Field("password") password: String = "",
    ): Call<BaseResponse<RegisterRes>>

    /**
     * Both fields default to empty strings, so they are still posted when a caller omits them.
     */
    @FormUrlEncoded
    @POST("otp")
    fun verifyOtp(
        @Field("user_id") user_id: String = "",
        @Field("otp") otp: String = "",
    ): Call<BaseResponse<OtpRes>>

    /**
     * Any nullable part left at null is skipped by Retrofit. A caller can therefore send only the
     * main names and leave the friend, work and family names out of the request. The Kotlin
     * parameter quickblox_id goes out under the part name quickblog_id. String parts become bodies
     * through the request-body converter registered on the Retrofit instance.
     */
    @Multipart
    @POST("editProfile")
    fun updateProfile(
        @Header("Authorization") authorization: String = "",
        @Part("first_name") first_name: String = "",
        @Part("last_name") last_name: String = "",
        @Part("friend_first_name") friend_first_name: String? = null,
        @Part("friend_last_name") friend_last_name: String? = null,
        @Part("work_first_name") work_first_name: String? = null,
        @Part("work_last_name") work_last_name: String? = null,
        @Part("family_first_name") family_first_name: String? = null,
        @Part("family_last_name") family_last_name: String? = null,
        @Part("quickblog_id") quickblox_id: String? = null
    ): Call<BaseResponse<UpdateProfileRes>>

    // The part name carries the upload file name in its Content-Disposition header
    @Multipart
    @POST("editProfile")
    fun updateProfileImage(
        @Header("Authorization") authorization: String = "",
        @Part("first_name") first_name: String = "",
        @Part("last_name") last_name: String = "",
        @Part("friend_first_name") friend_first_name: String? = null,
        @Part("friend_last_name") friend_last_name: String? = null,
        @Part("work_first_name") work_first_name: String? = null,
        @Part("work_last_name") work_last_name: String? = null,
        @Part("family_first_name") family_first_name: String? = null,
        @Part("family_last_name") family_last_name: String? = null,
        @Part("quickblog_id") quickblox_id: String? = null,
        @Part("profile_pic\"; filename=\"profile_pic.jpg\" ") profile_pic: RequestBody,
        @Part("desc") desc: RequestBody
    ): Call<BaseResponse<UpdateProfileRes>>


    /**
     * Same request shape as updateProfileImage, with the file sent under friend_profile_pic and a
     * fixed upload name of friend_profile_pic.jpg. The desc body is a required part alongside it.
     */
    @Multipart
    @POST("editProfile")
    fun updateFriendProfileImage(
        @Header("Authorization") authorization: String = "",
        @Part("first_name") first_name: String = "",
        @Part("last_name") last_name: String = "",
        @Part("friend_first_name") friend_first_name: String? = null,
        @Part("friend_last_name") friend_last_name: String? = null,
        @Part("work_first_name") work_first_name: String? = null,
        @Part("work_last_name") work_last_name: String? = null,
        @Part("family_first_name") family_first_name: String? = null,
        @Part("family_last_name") family_last_name: String? = null,
        @Part("quickblog_id") quickblox_id: String? = null,
        @Part("friend_profile_pic\"; filename=\"friend_profile_pic.jpg\" ")
        friend_profile_pic: RequestBody,
        @Part("desc") desc: RequestBody
    ): Call<BaseResponse<UpdateProfileRes>>

    /**
     * Unlike the other image updates, the friend, work and family name parts here are non-null
     * with empty-string defaults, so every one of them is sent; omitting them transmits empty
     * values rather than dropping the parts. The file part is declared first and therefore comes
     * first in the multipart body.
     */
    @Multipart
    @POST("editProfile")
    fun updateWorkProfileImage(
        @Header("Authorization") authorization: String = "",
        @Part("work_profile_pic\"; filename=\"work_profile_pic.jpg\" ")
        work_profile_pic: RequestBody,
        @Part("first_name") first_name: String = "",
        @Part("last_name") last_name: String = "",
        @Part("friend_first_name") friend_first_name: String = "",
        @Part("friend_last_name") friend_last_name: String = "",
        @Part("work_first_name") work_first_name: String = "",
        @Part("work_last_name") work_last_name: String = "",
        @Part("family_first_name") family_first_name: String = "",
        @Part("family_last_name") family_last_name: String = "",
        @Part("quickblog_id") quickblox_id: String? = null,
        @Part("desc") desc: RequestBody
    ): Call<BaseResponse<UpdateProfileRes>>

    /**
     * Family counterpart of updateProfileImage. Null name parts are skipped here in the same way.
     */
    @Multipart
    @POST("editProfile")
    fun updateFamilyProfileImage(
        @Header("Authorization") authorization: String = "",
        @Part("first_name") first_name: String = "",
        @Part("last_name") last_name: String = "",
        @Part("friend_first_name") friend_first_name: String? = null,
        @Part("friend_last_name") friend_last_name: String? = null,
        @Part("work_first_name") work_first_name: String? = null,
        @Part("work_last_name") work_last_name: String? = null,
        @Part("family_first_name") family_first_name: String? = null,
        @Part("family_last_name") family_last_name: String? = null,
        @Part("quickblog_id") quickblox_id: String? = null,
        @Part("family_profile_pic\"; filename=\"family_profile_pic.jpg\" ")
        family_profile_pic: RequestBody,
        @Part("desc") desc: RequestBody
    ): Call<BaseResponse<UpdateProfileRes>>

    /**
     * Each image flag defaults to 0 and is posted as the text 0; passing null for a flag drops
     * that field from the form. first_name and last_name are always posted, and are empty by
     * default.
     */
    @FormUrlEncoded
    @POST("editProfile")
    fun removeProfileImage(
        @Header("Authorization") authorization: String = "",
        @Field("work_profile_pic") work_profile_pic: Int?=0,
        @Field("profile_pic") profile_pic: Int?=0,
        @Field("friend_profile_pic") friend_profile_pic: Int?=0,
        @Field("family_profile_pic") family_profile_pic: Int?=0,
        @Field("first_name") first_name: String="",
        @Field("last_name") last_name: String="",
    ): Call<BaseResponse<UpdateProfileRes>>

    /**
     * adminId has no default and must be supplied. The reply's data is kept as a raw JsonElement,
     * so callers read its members without a typed model.
     */
    @FormUrlEncoded
    @POST("removeAdmin")
    fun removeAdmin(
        @Header("Authorization") authorization: String = "",
        @Field("quickblox_group_id") groupId: String="",
        @Field("remove_admin") adminId: String,
    ): Call<BaseResponse<JsonElement>>

    /**
     * Phone and email fields are all posted, empty when not supplied, so this one method serves
     * both recovery routes.
     */
    @FormUrlEncoded
    @POST("forgotPassword")
    fun sentOtpForgetPass(
        @Field("country_code") country_code: String = "",
        @Field("mobile_number") mobile_number: String = "",
        @Field("email") email: String = "",
    ): Call<BaseResponse<SentOtpForgetPass>>

    /**
     * Both password fields are sent exactly as given; nothing in this interface compares them.
     */
    @FormUrlEncoded
    @POST("updatePassword")
    fun updatePassword(
        @Field("user_id") user_id: String = "",
        @Field("new_password") new_password: String = "",
        @Field("confirm_password") confirm_password: String = "",
    ): Call<BaseResponse<UpdatePassword>>

    /**
     * user_id is an Int here, while verifyOtp takes it as a String. Both end up as decimal text in
     * the form, so 42 becomes user_id=42.
     */
    @FormUrlEncoded
    @POST("resendOTP")
    fun resentOtp(
        @Field("user_id") user_id: Int = 0,
    ): Call<BaseResponse<ResentOtp>>

    @GET("myProfile")
    fun getUserProfile(
        @Header("Authorization") authorization: String = "",
    ): Call<BaseResponse<ProfileRes>>

    /**
     * Returns a list even for a single user_id. getMemberProfileByQB posts to the same endpoint
     * but keys the lookup by quickblog_id.
     */
    @FormUrlEncoded
    @POST("memberProfile")
    fun getMemberProfile(
        @Header("Authorization") authorization: String = "",
        @Field("user_id") user_id: String,
    ): Call<BaseResponse<List<MemberProfileRes>>>

    @GET("myFolders")
    fun myFolder(
        @Header("Authorization") authorization: String = "",
    ): Call<BaseResponse<MyFolder>>

    /**
     * The folder name is placed in the URL path. Retrofit percent-encodes it, so a name such as
     * a/b reaches the server as a%2Fb rather than adding a path segment.
     */
    @GET("searchFolder/{directory_name}")
    fun searchFolder(
        @Header("Authorization") authorization: String = "",
        @Path("directory_name") directory_name: String = "",
    ): Call<BaseResponse<MyFolder>>

    @FormUrlEncoded
    @POST("addFolder")
    fun addFolder(
        @Header("Authorization") authorization: String = "",
        @Field("directory_name") directory_name: String = "",
    ): Call<BaseResponse<AddFolder>>

    @GET("directoryfileListing/{directory_id}")
    fun getFilesFromFolder(
        @Header("Authorization") authorization: String = "",
        @Path("directory_id") directory_id: String = "",
    ): Call<BaseResponse<AllFolderFiles>>

    /**
     * The file arrives as a prebuilt MultipartBody.Part, so its part name and file name come from
     * the caller. A null file is skipped, leaving only directory_id and fileUid in the body;
     * directory_id defaults to 0.
     */
    @Multipart
    @POST("fileUpload")
    fun uploadMediaIntoFolder(
        @Header("Authorization") authorization: String = "",
        @Part("directory_id") directory_id: Int = 0,
        @Part("fileUid") fileUid: String = "",
        @Part file: MultipartBody.Part? = null,
    ): Call<BaseResponseNoData>


    /**
     * Combines a path segment for the name with a query parameter for the folder, giving a URL of
     * the form searchFile/report?directory_id=7.
     */
    @GET("searchFile/{file_name}")
    fun searchFile(
        @Header("Authorization") authorization: String = "",
        @Path("file_name") file_name: String,
        @Query("directory_id") directory_id: String,
    ): Call<BaseResponse<AllFolderFiles>>

    /**
     * Both ids are sent as decimal text and default to 0.
     */
    @FormUrlEncoded
    @POST("fileDelete")
    fun deleteFile(
        @Header("Authorization") authorization: String = "",
        @Field("directory_id") directory_id: Int = 0,
        @Field("id") fileId: Int = 0,
    ): Call<BaseResponseNoData>


    /**
     * Every parameter is nullable and skipped when null. One endpoint therefore covers renames,
     * member and admin changes, permission edits and image replacement, sending only what the
     * caller set. Member and admin lists travel as single strings, in whatever joined format the
     * caller builds.
     */
    @Multipart
    @POST("updateChatGroup")
    fun updateChatGroup(
        @Header("Authorization") authorization: String = "",
        @Part("quickblox_group_id") quickblox_group_id: String? = null,
        @Part("add_members") add_members: String? = null,
        @Part("remove_admin") remove_admin: String? = null,
        @Part("group_name") group_name: String? = null,
        @Part("remove_members") remove_members: String? = null,
        @Part("add_admin") add_admin: String? = null,
        @Part("group_type") group_type: Int? = null,
        @Part("permissions") permissions: String? = null,
        @Part("read_permissions") read_permissions: String? = null,
        @Part("invite_link") invite_link: String? = null,
        @Part image: MultipartBody.Part? = null,
    ): Call<BaseResponse<GroupDetails>>


    /**
     * Form-encoded sibling of updateChatGroup on the same path. Here image is an integer field
     * rather than a file part, and null parameters are left out.
     */
    @FormUrlEncoded
    @POST("updateChatGroup")
    fun removeGroupProfile(
        @Header("Authorization") authorization: String = "",
        @Field("quickblox_group_id") quickblox_group_id: String? = null,
        @Field("add_members") add_members: String? = null,
        @Field("group_name") group_name: String? = null,
        @Field("remove_members") remove_members: String? = null,
        @Field("group_type") group_type: Int? = null,
        @Field("image") image: Int? = null,
    ): Call<BaseResponse<GroupDetails>>

    /**
     * flag defaults to 1, so a call with only a group id requests groupDetail/{group_id}/1.
     * getMultiGroupDetails reaches the groupDetail path by POST, without these segments.
     */
    @GET("groupDetail/{group_id}/{flag}")
    fun groupDetails(
        @Header("Authorization") authorization: String = "",
        @Path("group_id") group_id: String = "",
        @Path("flag") flag: Int = 1,
    ): Call<BaseResponse<GroupData>>


    /**
     * type goes into the query string. The empty default is not null, so it still yields type= in
     * the URL.
     */
    @GET("myEventList")
    fun getMyEvent(
        @Header("Authorization") authorization: String = "",
        @Query("type") type: String = "",
    ): Call<BaseResponse<MyAllEvent>>

    @GET("eventDetail/{event_id}")
    fun getEventDetails(
        @Header("Authorization") authorization: String = "",
        @Path("event_id") event_id: String,
    ): Call<BaseResponse<Events>>

    /**
     * image and desc are skipped when null, so an event can be created without a picture. Parts
     * are written in declaration order, which puts location after the file part.
     */
    @Multipart
    @POST("addEvent")
    fun addEvent(
        @Header("Authorization") authorization: String = "",
        @Part("title") title: String = "",
        @Part("description") description: String = "",
        @Part("date") date: String = "",
        @Part("time") time: String = "",
        @Part("end_time") end_time: String = "",
        @Part("reminder") reminder: String = "",
        @Part image: MultipartBody.Part? = null,
        @Part("desc") desc: RequestBody? = null,
        @Part("location") location: String = "",
    ): Call<BaseResponse<AddEvent>>

    /**
     * reminder has no default and must be passed, unlike the other text parts. event_id defaults
     * to 0. There is no desc part here, unlike addEvent.
     */
    @Multipart
    @POST("updateEvent")
    fun updateEvent(
        @Header("Authorization") authorization: String = "",
        @Part("event_id") event_id: Int = 0,
        @Part("title") title: String = "",
        @Part("description") description: String = "",
        @Part("date") date: String = "",
        @Part("time") time: String = "",
        @Part("end_time") end_time: String = "",
        @Part("reminder") reminder: String,
        @Part image: MultipartBody.Part? = null,
        @Part("location") location: String = "",
    ): Call<BaseResponseNoData>


    /**
     * The reply is decoded with AddPoll as its data type.
     */
    @FormUrlEncoded
    @POST("deleteEvent")
    fun deleteEvent(
        @Header("Authorization") authorization: String = "",
        @Field("event_id") event_id: Int = 0,
    ): Call<BaseResponse<AddPoll>>

    /**
     * The three static-content calls send no Authorization header and share the termsAndService
     * model for their payload.
     */
    @GET("static-content/terms-condition")
    fun termsAndServices(): Call<BaseResponse<termsAndService>>

    @GET("static-content/privacy-policy")
    fun privacyPolicy(): Call<BaseResponse<termsAndService>>

    @GET("static-content/about-us")
    fun aboutUs(): Call<BaseResponse<termsAndService>>

    @GET("subjectList")
    fun getSubjectList(
        @Header("Authorization") authorization: String = "",
    ): Call<BaseResponse<SubjectList>>

    /**
     * subject_id defaults to 0; passing null leaves the part out, and a null image is skipped in
     * the same way.
     */
    @Multipart
    @POST("helpSupport")
    fun helpSupport(
        @Header("Authorization") authorization: String = "",
        @Part("subject_id") subject_id: Int? = 0,
        @Part("message") message: String = "",
        @Part image: MultipartBody.Part? = null,
    ): Call<BaseResponseNoData>

    /**
     * Each permission is an Int flag posted as text. All four default to 0, so a caller that sets
     * only one still sends the other three as 0.
     */
    @FormUrlEncoded
    @POST("updateAdminPermissions")
    fun updateAdminPermissions(
        @Header("Authorization") authorization: String = "",
        @Field("group_info") group_info: Int = 0,
        @Field("remove_member") remove_member: Int = 0,
        @Field("delete_chat") delete_chat: Int = 0,
        @Field("add_new_admin") add_new_admin: Int = 0,
        @Field("admin_id") admin_id: String = "",
        @Field("quickblox_group_id") quickblox_group_id: String = "",
    ): Call<BaseResponse<AdminPermission>>


    /**
     * group_type defaults to 1 and the image part is optional. members is a single string whose
     * format the caller decides.
     */
    @Multipart
    @POST("addChatGroup")
    fun addChatGroup(
        @Header("Authorization") authorization: String = "",
        @Part("quickblox_group_id") quickblox_group_id: String = "",
        @Part("quickblox_user_id") quickblox_user_id: String = "",
        @Part("group_name") group_name: String = "",
        @Part("members") membersList: String = "",
        @Part("invite_link") invite_link: String = "",
        @Part("group_type") group_type: Int? = 1,
        @Part image: MultipartBody.Part? = null,
    ): Call<BaseResponse<GroupDetails>>


    /**
     * Retrofit writes a non-String field through toString, so the JSONArray is sent as its compact
     * JSON text, for example ["Yes","No"], before form encoding. updatePoll instead expects that
     * text already prepared as a String.
     */
    @FormUrlEncoded
    @POST("addPoll")
    fun addPoll(
        @Header("Authorization") authorization: String = "",
        @Field("question") question: String = "",
        @Field("time") time: Int = 0,
        @Field("options") options: JSONArray,
    ): Call<BaseResponse<AddPoll>>

    @FormUrlEncoded
    @POST("updatePoll")
    fun updatePoll(
        @Header("Authorization") authorization: String = "",
        @Field("id") id: Int = 0,
        @Field("question") question: String = "",
        @Field("time") time: Int = 0,
        @Field("options") options: String = "",
    ): Call<BaseResponseNoData>


    @GET("myPollList")
    fun myPollList(
        @Header("Authorization") authorization: String = "",
    ): Call<BaseResponse<GetPolls>>

    /**
     * The question text becomes a path segment and is percent-encoded, as with searchFolder.
     */
    @GET("searchPoll/{question}")
    fun searchMyPoll(
        @Header("Authorization") authorization: String = "",
        @Path("question") question: String,
    ): Call<BaseResponse<GetPolls>>

    /**
     * The search text is placed in the path and encoded the same way; results reuse the MyAllEvent
     * model from getMyEvent.
     */
    @GET("searchEvent/{event}")
    fun searchMyEvent(
        @Header("Authorization") authorization: String = "",
        @Path("event") event: String,
    ): Call<BaseResponse<MyAllEvent>>

    @GET("pollDetail/{poll_id}")
    fun getPollDetails(
        @Header("Authorization") authorization: String = "",
        @Path("poll_id") poll_id: String,
    ): Call<BaseResponse<GetPollsRes>>

    /**
     * Both ids default to 0, so a call that leaves one out still posts a 0 id.
     */
    @FormUrlEncoded
    @POST("sendMyAnswer")
    fun sendMyAnswer(
        @Header("Authorization") authorization: String = "",
        @Field("poll_id") poll_id: Int = 0,
        @Field("option_id") option_id: Int = 0,
    ): Call<BaseResponse<SentMyAnswer>>

    @FormUrlEncoded
    @POST("deletePoll")
    fun deletePoll(
        @Header("Authorization") authorization: String = "",
        @Field("poll_id") poll_id: Int = 0,
    ): Call<BaseResponse<DeletePoll>>

    /**
     * A GET with only the Authorization header; the reply is read as QuickbloxIdStatusRes.
     */
    @GET("getuser")
    fun isQuickbloxIdUpdate(
        @Header("Authorization") authorization: String = "",
    ): Call<BaseResponse<QuickbloxIdStatusRes>>


    /**
     * Annotation order does not matter to Retrofit. This posts to the same memberProfile path as
     * getMemberProfile, using the quickblog_id field in place of user_id.
     */
    @POST("memberProfile")
    @FormUrlEncoded
    fun getMemberProfileByQB(
        @Header("Authorization") authorization: String = "",
        @Field("quickblog_id") quickblog_id: String,
    ): Call<BaseResponse<List<MemberProfileRes>>>


    /**
     * The data field is decoded directly as a java.util.ArrayList of PlanDetails.
     */
    @GET("planListing")
    fun getPlans(
        @Header("Authorization") authorization: String = "",
    ): Call<BaseResponse<ArrayList<PlanDetails>>>


    /**
     * Carries the group id in the path of a GET and reads only the status wrapper of the reply.
     */
    @GET("joinGroupRequest/{quickblox_group_id}")
    fun joinGroupRequest(
        @Header("Authorization") authorization: String = "",
        @Path("quickblox_group_id") quickblox_group_id: String = "",
    ): Call<BaseResponseNoData>

    /**
     * Uses the same path form as joinGroupRequest and decodes the pending entries into
     * RequestResponse.
     */
    @GET("joinGroupRequestList/{quickblox_group_id}")
    fun joinGroupRequestList(
        @Header("Authorization") authorization: String = "",
        @Path("quickblox_group_id") quickblox_group_id: String = "",
    ): Call<BaseResponse<RequestResponse>>

    /**
     * Accepting and rejecting share one endpoint; the outcome is chosen by the status text that
     * the caller passes.
     */
    @FormUrlEncoded
    @POST("acceptGroupRequest")
    fun acceptRejectGroupRequest(
        @Header("Authorization") authorization: String = "",
        @Field("request_id") request_id: Int = 0,
        @Field("status") status: String = "",
    ): Call<BaseResponseNoData>

    @FormUrlEncoded
    @POST("groupDetail")
    fun getMultiGroupDetails(
        @Header("Authorization") authorization: String = "",
        @Field("quickblox_group_id") quickblox_group_id: String = "",
    ): Call<BaseResponse<MultiGroupData>>


    /**
     * Both ids default to empty strings and are always posted.
     */
    @FormUrlEncoded
    @POST("leaveGroup")
    fun leaveGroup(
        @Header("Authorization") authorization: String = "",
        @Field("quickblox_id") quickblox_id: String = "",
        @Field("quickblox_group_id") quickblox_group_id: String = "",
    ): Call<BaseResponseNoData>

    /**
     * Like removeAdmin, the reply data stays an untyped JsonElement.
     */
    @FormUrlEncoded
    @POST("updateFileId")
    fun updateFileUId(
        @Header("Authorization") authorization: String = "",
        @Field("file_id") fileId: String = "",
        @Field("file_uid") fileUid: String = "",
    ): Call<BaseResponse<JsonElement>>

    /**
     * The contact's group is named by free text in group_name rather than by an id.
     */
    @FormUrlEncoded
    @POST("assignContactGroup")
    fun assignContactType(
        @Header("Authorization") authorization: String = "",
        @Field("contact_user_id") contact_user_id: String = "",
        @Field("group_name") group_name: String = "",
    ): Call<BaseResponseNoData>

    /**
     * Date and time travel as separate strings, formatted by the caller. The path spelling
     * secheduleMessageDelete is what is sent to the server.
     */
    @FormUrlEncoded
    @POST("secheduleMessageDelete")
    fun scheduleMessageDelete(
        @Header("Authorization") authorization: String = "",
        @Field("chat_user_id") chat_user_id: String = "",
        @Field("date") date: String = "",
        @Field("time") time: String = "",
        @Field("chat_message_id") chat_message_id: String = "",
    ): Call<BaseResponseNoData>

    /**
     * plan_id and amount have no defaults. amount is sent as text exactly as the caller formats
     * it.
     */
    @FormUrlEncoded
    @POST("subscribePlan")
    fun subscribePlan(
        @Header("Authorization") authorization: String = "",
        @Field("plan_id") plan_id: Int,
        @Field("amount") amount: String,
    ): Call<BaseResponse<SubscribePlanDetails>>

    /**
     * attachment is a non-null MultipartBody.Part, so every scheduled message must include a file
     * part. The text parts default to empty and are still sent.
     */
    @Multipart
    @POST("secheduleMessageSend")
    fun scheduleMessageSend(
        @Header("Authorization") authorization: String = "",
        @Part("chat_user_id") chat_user_id: String = "",
        @Part("chat_dialog_id") chat_dialog_id: String = "",
        @Part("receiver_user_id") receiver_user_id: String = "",
        @Part("date") date: String = "",
        @Part("time") time: String = "",
        @Part("message") message: String = "",
        @Part attachment: MultipartBody.Part,
    ): Call<BaseResponseNoData>


    /**
     * Sends no Authorization header; the ringtone list is decoded into RingtonesData.
     */
    @GET("ringtones")
    fun getRingtones(): Call<BaseResponse<RingtonesData>>
}
