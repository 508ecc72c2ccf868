/*
 * Defines the network layer's shared constants: relative endpoint paths, numeric response codes
 * and the device type value. Paths carry no leading slash and use Retrofit's template form, where
 * braces name segments a call fills in. Each name in braces must match the path parameter that the
 * calling service method declares.
 */
package com.telreno.network

/**
 * A full base URL. ServiceGenerator takes its base from BuildConfig.BASE_URL instead, so changing
 * this value does not move those clients.
 */
const val prefix_url = "http://backend.example:3001/"
const val DEVICE_TYPE = "1"

const val USER_LOGIN = "login"
const val VERIFY_OTP = "otp"

const val RES_AUTHENTICATION = 301
const val RES_REQUIRE_FIELDS = 98


const val GET_ID_STATUS = "getuser"
const val RESENT_OTP = "resendOTP"

const val RES_OK = 200
const val RES_SEND_DATA = 99


const val USER_REGISTER = "register"


/**
 * Shares the groupDetail root with MULTI_GROUP_DETAILS but puts group_id and flag into the path.
 * The bare form below carries no path parameters.
 */
const val GROUP_DETAILS = "groupDetail/{group_id}/{flag}"
const val MEMBER_PROFILE = "memberProfile"
const val MULTI_GROUP_DETAILS = "groupDetail"


const val LEAVE_GROUP = "leaveGroup"


const val RES_OK_OPTION = 102
const val REMOVE_ADMIN = "removeAdmin"
const val UPDATE_ADMIN_PERMISSION = "updateAdminPermissions"
const val ASSIGN_CONTACT_GROUP = "assignContactGroup"


const val FORGET_PASSWORD = "forgotPassword"
const val UPDATE_PASSWORD = "updatePassword"


const val JOIN_GROUP_REQUEST = "joinGroupRequest/{quickblox_group_id}"
const val JOIN_GROUP_REQUEST_LIST = "joinGroupRequestList/{quickblox_group_id}"
const val ACCEPT_GROUP_REQUEST = "acceptGroupRequest"
const val SEARCH_FOLDER = "searchFolder/{directory_name}"
const val SEARCH_FILE = "searchFile/{file_name}"

const val MY_FOLDER = "myFolders"
const val ADD_FOLDER = "addFolder"
const val UPLOAD_FILE_INTO_FOLDER = "fileUpload"
const val UPDATE_FILE_UId = "updateFileId"
const val GET_UPLOAD_FILES_FROM_FOLDER = "directoryfileListing/{directory_id}"


const val DELETE_FILE_FROM_FOLDER = "fileDelete"

const val GET_MY_PROFILE = "myProfile"
const val UPDATE_PROFILE = "editProfile"

const val RINGTONES = "ringtones"


const val SENT_MY_ANSWER = "sendMyAnswer"

const val MY_POLL_LIST = "myPollList"
const val SCHEDULE_MESSAGE_SEND = "secheduleMessageSend"
const val SCHEDULE_MESSAGE_DELETE = "secheduleMessageDelete"
const val UPDATE_CHAT_GROUP = "updateChatGroup"
const val GET_POLL = "pollDetail/{poll_id}"
const val SEARCH_POLL = "searchPoll/{question}"
const val ADD_POLL = "addPoll"

/**
 * Despite its name, this path is the poll delete endpoint, the counterpart of ADD_POLL and
 * UPDATE_POLL.
 */
const val DELETE_POST = "deletePoll"

const val UPDATE_POLL = "updatePoll"
const val ADD_CHAT_GROUP = "addChatGroup"

const val MY_EVENT = "myEventList"
const val GET_EVENT = "eventDetail/{event_id}"
const val SEARCH_EVENT = "searchEvent/{event}"
const val ADD_EVENT = "addEvent"

const val DELETE_EVENT = "deleteEvent"

const val UPDATE_EVENT = "updateEvent"

const val PLAN_LISTING = "planListing"

const val HELP_SUPPORT = "helpSupport"
const val ABOUT_US = "static-content/about-us"
const val PRIVACY_POLICY = "static-content/privacy-policy"
const val TERMS_AND_SERVICE = "static-content/terms-condition"
const val SUBJECT_LIST = "subjectList"


const val SUBSCRIBE_PLAN = "subscribePlan"
