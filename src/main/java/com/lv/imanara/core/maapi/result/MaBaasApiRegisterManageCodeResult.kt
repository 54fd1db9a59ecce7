/*
 * Declares a response type that adds no members to MaBaasApiBaseResult.
 */
package com.lv.imanara.core.maapi.result

class MaBaasApiRegisterManageCodeResult : MaBaasApiBaseResult()
