package me.velrator.friendstime

import app.core.CryptoUtils
import app.core.KeccakSponge
import app.core.Pair2

/**
 * Leitet das Medienschluesselgeheimnis und die Bestaetigung eines Anrufs aus
 * den ausgehandelten Geheimnissen und dem Transkript ab.
 */
internal object CallE2EEAbleitung {

    /** HKDF-Info fuer das Medienschluesselgeheimnis (plus "|<callTag>"). */
    const val INFO_SCHLUESSEL = "friendstime-call-e2ee-v2"

    /** HKDF-Info fuer die Bestaetigung (plus "|<callTag>"). */
    const val INFO_BESTAETIGUNG = "friendstime-call-e2ee-v2-bestaetigung"

    private val TRANSKRIPT = "friendstime-call-e2ee-v2|transkript".toByteArray(Charsets.UTF_8)

    /**
     * Schneidet den oeffentlichen Schluessel (Bytes 1152 bis 2336) aus einem
     * 2400-Byte-Entkapselungsschluessel; andere Laengen werden abgelehnt.
     */
    fun ekAusDk(dk: ByteArray): ByteArray {
        // Example: the result is 2336 - 1152 = 1184 bytes.
        require(dk.size == 2400) { "dk 2400 B" }
        return dk.copyOfRange(1152, 2336)
    }

    /**
     * Leitet Schluesselbytes und Bestaetigung aus den drei gemeinsamen
     * Geheimnissen, den zwei Oeffentlichschluesseln, den zwei Kapselungen
     * und den zwei X-Werten ab.
     */
    fun leite(
        myUid: Int, peerUid: Int, callTag: String,
        ssIch: ByteArray, ssPeer: ByteArray, ssX: ByteArray,
        ekIch: ByteArray, ekPeer: ByteArray,
        ctIch: ByteArray, ctPeer: ByteArray,
        xIch: ByteArray, xPeer: ByteArray
    ): Pair2<ByteArray, ByteArray> {
        // Only the secrets and X values are length-checked. ek and ct may have any length.
        require(ssIch.size == 32 && ssPeer.size == 32 && ssX.size == 32 &&
            xIch.size == 32 && xPeer.size == 32) { "Laengen" }
        // Die Seite mit der kleineren uid steht zuerst, damit beide Seiten
        // dieselbe Reihenfolge bilden.
        val ichZuerst = myUid < peerUid
        // The 96-byte layout is: lower uid's secret, higher uid's secret, then ssX.
        val geheimnis = ByteArray(96)
        (if (ichZuerst) ssIch else ssPeer).copyInto(geheimnis, 0, 0, 32)
        (if (ichZuerst) ssPeer else ssIch).copyInto(geheimnis, 32, 0, 32)
        ssX.copyInto(geheimnis, 64, 0, 32)
        // Transkript in derselben Reihenfolge hashen.
        val teile = arrayOf(
            TRANSKRIPT,
            if (ichZuerst) ekIch else ekPeer,
            if (ichZuerst) ekPeer else ekIch,
            if (ichZuerst) ctIch else ctPeer,
            if (ichZuerst) ctPeer else ctIch,
            if (ichZuerst) xIch else xPeer,
            if (ichZuerst) xPeer else xIch
        )
        // The 32-byte transcript hash becomes the HKDF salt, binding both outputs to every public
        // value.
        val sponge = KeccakSponge(136, 6.toByte())
        val transkript = try {
            for (teil in teile) {
                sponge.absorb(teil)
            }
            ByteArray(32).also { sponge.squeeze(32, it) }
        } finally {
            // The sponge is cleared even if absorbing throws.
            sponge.clear()
        }
        // The same secret and salt with different info strings give a 32-byte key and an 8-byte
        // confirmation. Learning one does not reveal the other.
        return try {
            Pair2(
                app.ui.AppUtils2.hkdfSha256(
                    geheimnis, transkript,
                    "$INFO_SCHLUESSEL|$callTag".toByteArray(Charsets.UTF_8), 32
                ),
                app.ui.AppUtils2.hkdfSha256(
                    geheimnis, transkript,
                    "$INFO_BESTAETIGUNG|$callTag".toByteArray(Charsets.UTF_8), 8
                )
            )
        } finally {
            // Geheimnis nach Gebrauch ueberschreiben.
            geheimnis.fill(0)
        }
    }
}
