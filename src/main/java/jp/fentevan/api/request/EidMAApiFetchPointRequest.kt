/*
 * Builds the XML body of a member point request, signed with a SHA-256 digest over its own fields.
 * A caller fills seq and memberNo through createRequest, which then derives messageDigest from
 * them. The service credentials come from the constructor defaults, so the digest reflects
 * whatever values they hold when createRequest runs.
 */
package jp.fentevan.api.request

import jp.fentevan.basic.EncryptionUtil
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(
    name = "JrepMemberPointRequestData"
)
data class EidMAApiFetchPointRequest(

    @field:Element(name = "RENKSEQ")
    var seq: String = "",

    @field:Element(name = "RENKSERVID")
    var serviceId: String = "YOUR_SERVICE_ID",

    @field:Element(name = "RENKSERVPWD")
    var servicePw: String = "YOUR_SERVICE_PASSWORD",

    @field:Element(name = "MEMBERNUM")
    var memberNo: String = "",

    @field:Element(
        name = "MESSAGEDIGEST"
    )
    var messageDigest: String = ""
) {

    /**
     * Changes this instance in place and returns it, so any earlier reference to the same object
     * sees the new values.
     */
    fun createRequest(
        seq: String,
        memberNo: String
    ): EidMAApiFetchPointRequest = this.apply {
        this.seq = seq
        this.memberNo = memberNo
        // Must run after seq and memberNo are set, because the digest is computed from their
        // current values.
        this.messageDigest = createMessageDigest()
    }

    private fun createMessageDigest(): String {
        // The order salt, memberNo, seq, serviceId, servicePw is part of the signature, and any
        // change to it changes the hash.
        val base = "YOUR_DIGEST_SALT" + memberNo + seq + serviceId + servicePw
        return EncryptionUtil.encryptSHA256(base)
    }

}
