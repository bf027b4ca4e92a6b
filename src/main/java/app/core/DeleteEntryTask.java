/*
 * Deletes the keystore entry whose alias is built from entryId, then reports false to the consent
 * callback and returns the unit value.
 */
package app.core;

public final class DeleteEntryTask implements Action {

    public final int kind;
    public final int entryId;
    public final ConsentCallback2 onDeleted;

    public DeleteEntryTask(int entryId, ConsentCallback2 consentCallback2, int kind) {
        this.kind = kind;
        this.entryId = entryId;

        this.onDeleted = consentCallback2;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        ConsentCallback2 consentCallback2 = this.onDeleted;
        int entryId = this.entryId;
        switch (kind) {
            case 0:
                // Any exception from getting the keystore or deleting the entry is ignored, so the
                // callback receives false whether or not an entry existed or was removed.
                try {
                    BiometricHelper.getKeyStore().deleteEntry(BiometricHelper.keyAlias(entryId));
                } catch (Exception e) {
                }
                consentCallback2.invoke(Boolean.FALSE);
                return unitValue;
            // Every kind other than 0 does exactly what kind 0 does.
            default:
                try {
                    BiometricHelper.getKeyStore().deleteEntry(BiometricHelper.keyAlias(entryId));
                } catch (Exception e) {
                }
                consentCallback2.invoke(Boolean.FALSE);
                return unitValue;
        }
    }
}
