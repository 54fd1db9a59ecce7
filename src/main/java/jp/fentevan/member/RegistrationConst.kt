/*
 * Constants shared by the member screens: a request code and a state key.
 */
package jp.fentevan.member

const val REQUEST_REGISTRATION = 0xFF
const val STATE_FROM_STAMP_CARD = "state_from_stamp_card"
