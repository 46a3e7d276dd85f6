/*
 * Stores certificates, key material, a lock number and login data in named record stores, and
 * turns certificate containers into length-prefixed byte blobs and back. Each alias gets its own
 * store named by encRecordName, holding encoded Cert records whose record id matches the key-use
 * value (1 or 2). The save methods either overwrite the record with that id or add a new one, and
 * getCertObj, getKeyList and parseToKeyStore read them back by the same id. The lock number and
 * login data each live in their own store under a fixed name. Each method opens its store, walks
 * it with an enumeration and closes it again.
 */
package cn.org.bjca.wsecx.container;

import android.content.Context;

import cn.org.bjca.wsecx.container.beans.Cert;
import cn.org.bjca.wsecx.container.beans.CertContainer;
import cn.org.bjca.wsecx.container.beans.CertOper;
import cn.org.bjca.wsecx.container.beans.RecordEnumeration;
import cn.org.bjca.wsecx.container.beans.RecordStore;
import cn.org.bjca.wsecx.core.SecEngine;
import cn.org.bjca.wsecx.core.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.util.HashMap;

public class CertContainerOpInterfaceImpl {
    /**
     * Passed to every RecordStore call, so all stores this object touches are resolved through
     * this context.
     */
    private Context context = null;
    /**
     * Fixed store name for the login record. Unlike certificate stores, it gets no alias prefix.
     */
    private static final String LOGIN_FLAG = "BJCA_LOGIN_INFO";
    /**
     * Fixed store name for the single-byte lock number record.
     */
    private static final String LOCK_NO_FLAG = "BJCA_LOCK_NO";
    /**
     * Suffix removed by decRecordName.
     */
    private static final String RECORDNAME_FLAG = "_BJCA";

    public CertContainerOpInterfaceImpl(Context context){
        this.context=context;
    }

    /**
     * Serialises a container as an int length followed by the alias bytes, then one or two blocks,
     * each an int length followed by an encoded Cert. For example, alias "ab" starts the blob with
     * 00 00 00 02 'a' 'b'. getCertContainerObj reads this layout back.
     */
    public byte[] getCertContainerBytes(CertContainer container)
            throws IOException {
        byte[] bRet = null;
        ByteArrayOutputStream bout = null;
        DataOutputStream dout = null;
        bout = new ByteArrayOutputStream();
        dout = new DataOutputStream(bout);
        // A blank alias returns null instead of throwing, and so does a missing certificate array.
        if (container.getAlias() == null
                || container.getAlias().trim().length() == 0)
            return null;
        // 储存alias别名
        dout.writeInt(container.getAlias().getBytes().length);
        // Uses the platform default charset, which getCertContainerObj also uses when it rebuilds
        // the String.
        dout.write(container.getAlias().getBytes());
        // The alias has already gone into the buffer here, but that buffer is discarded when null
        // is returned.
        if (container.getCerts() == null || container.getCerts().length <= 0)
            return null;
        //储存证书
        Cert cTmp = new Cert();
        CertOper op = new CertOper();
        // The first certificate is always written. Only the second is optional.
        byte[] bTmp = op.getByteCert(container.getCerts()[0]);
        dout.writeInt(bTmp.length);
        dout.write(bTmp);
        // 储存签名和加密证书
        if (container.getCerts().length > 1) {
            // Only index 1 is written, so any certificates past the second are dropped from the
            // blob.
            bTmp = op.getByteCert(container.getCerts()[1]);
            dout.writeInt(bTmp.length);
            dout.write(bTmp);
        }

        // Flushes before toByteArray so that every byte written through the DataOutputStream is in
        // the result.
        bout.flush();
        dout.flush();
        bRet = bout.toByteArray();
        bout.close();
        bout = null;
        dout.close();
        dout = null;

        return bRet;
    }

    /**
     * Both arguments must already be encoded Cert records. They are decoded here and then
     * re-encoded through the container serialiser, with cert1 first.
     */
    public byte[] getCertContainerBytes(String alias, byte[] cert1, byte[] cert2) throws Exception {
        CertContainer cTmp = new CertContainer();
        cTmp.setAlias(alias);
        Cert cCert1 = CertOper.getCert(cert1);
        Cert cCert2 = CertOper.getCert(cert2);
        Cert[] certs = {cCert1, cCert2};
        cTmp.setCerts(certs);
        return getCertContainerBytes(cTmp);
    }

    /**
     * Reverses getCertContainerBytes. Null input gives null. A blob holding only the alias gives a
     * container with no certificate array set.
     */
    public CertContainer getCertContainerObj(byte[] certContainer)
            throws IOException {
        CertContainer container = null;
        if (certContainer != null) {
            container = new CertContainer();
            int iTemp = 0;
            byte[] bTemp = null;
            ByteArrayInputStream bin = null;
            DataInputStream din = null;
            bin = new ByteArrayInputStream(certContainer);
            din = new DataInputStream(bin);

            // Reads the alias length prefix and uses it to size the buffer.
            iTemp = din.readInt();
            bTemp = new byte[iTemp];
            // A single read call fills the buffer. The remaining parsing assumes it returned the
            // whole prefixed length.
            din.read(bTemp);
            container.setAlias(new String(bTemp));
            // 读取证书
            if (din.available() > 0) {
                iTemp = din.readInt();
                // A zero length for the first certificate skips both certificates and leaves the
                // container's certificates unset.
                if (iTemp > 0) {
                    byte[] bCert = new byte[iTemp];
                    // Always two slots, so a one-certificate blob yields an array whose index 1 is
                    // null.
                    Cert[] certs = new Cert[2];
                    din.read(bCert);
                    Cert cCert = CertOper.getCert(bCert);
                    certs[0] = cCert;
                    if (din.available() > 0) {
                        iTemp = din.readInt();
                        if (iTemp > 0) {
                            bCert = new byte[iTemp];
                            din.read(bCert);
                            cCert = CertOper.getCert(bCert);
                            certs[1] = cCert;
                        }
                    }
                    container.setCerts(certs);
                }
            }
            bin.close();
            bin = null;
            din.close();
            din = null;
        }
        return container;
    }

    /**
     * Returns the stored Cert's type for this alias and key use. Any exception, including a failed
     * lookup or decode, leaves the result at 0.
     */
    public int getCertType(String alias, int keyUse) {
        int certType = 0;
        try{
            byte[] bCert=getCertObj(alias, keyUse);
            Cert cert=CertOper.getCert(bCert);
            certType=cert.getCertType();
        } catch (Exception e){
            e.printStackTrace();
        }
        return certType;
    }

    /**
     * Returns the raw encoded Cert whose record id equals keyUse in the alias's store, or null if
     * the store or the record is absent.
     */
    public byte[] getCertObj(String alias, int keyUse) throws IOException, Exception {
        byte[] bRet = null;
        String[] names = RecordStore.listRecordStores(context);
        // Lookups use the prefixed store name, so callers pass the bare alias.
        String alias_flag=encRecordName(alias);
        if (names == null || names.length <= 0)
            return null;
        for (int i = 0; i < names.length; i++) {
            // Scans the full list of store names and opens only the one that matches exactly.
            if (!alias_flag.equals(names[i]))
                continue;
            RecordStore rs = RecordStore.openRecordStore(alias_flag,context);
            RecordEnumeration re = rs.enumerateRecords(null, null, false);
            if (re.numRecords() > 0) {
                for (int j = 0; j < re.numRecords(); j++) {
                    // Walks the records backwards, reading each one, until the record id equals
                    // the requested key use.
                    int t = re.previousRecordId();
                    byte[] record = rs.getRecord(t);
                    if (t == keyUse) {
                        bRet = record;
                        rs.closeRecordStore();
                        re.close();
                        return bRet;
                    }
                }
            }
            rs.closeRecordStore();
            re.close();
        }
        return bRet;
    }

    /**
     * Saves raw certificate content under keyUse. Returns false for a blank alias or empty
     * content; otherwise returns true once the record is written.
     */
    public boolean saveCertificate(String alias, int keyUse, byte[] cert) throws IOException, Exception {
        if (alias == null || alias.trim().length() == 0)
            return false;
        if (cert == null || cert.length == 0)
            return false;

        RecordStore rs = RecordStore.openRecordStore(encRecordName(alias),context);
        RecordEnumeration re = rs.enumerateRecords(null, null, false);
        if (re.numRecords() > 0) {
            boolean flag = false;
            for (int i = 0; i < re.numRecords(); i++) {
                int index = re.previousRecordId();
                // 如果已存在 则覆盖旧的证书
                if (index == keyUse) {
                    // Decodes the existing record and replaces only its content, so the other
                    // stored fields (such as keys from saveP12Certificate) are kept.
                    byte[] bCert = rs.getRecord(index);
                    Cert cCert = CertOper.getCert(bCert);
                    cCert.setContent(cert);
                    bCert = CertOper.getByteCert(cCert);
                    rs.setRecord(keyUse, bCert, 0, bCert.length);
                    flag = true;
                    break;
                }
            }
            // 不存在相同证书
            if (!flag) {
                // No record with this id exists, so a fresh Cert is appended and its id is
                // whatever the store assigns next.
                Cert cTemp = new Cert();
                cTemp.setKeyUse(keyUse);
                cTemp.setContent(cert);
                byte[] bTemp = CertOper.getByteCert(cTemp);
                rs.addRecord(bTemp, 0, bTemp.length);
            }
        } else {
            Cert cTemp = new Cert();
            cTemp.setKeyUse(keyUse);
            cTemp.setContent(cert);
            byte[] bTemp = CertOper.getByteCert(cTemp);
            // An empty store with keyUse 2 first gets a zero-length placeholder, so the
            // certificate is the second record added. getKeyList tests that placeholder by its
            // empty length.
            if (keyUse == 1) {
                rs.addRecord(bTemp, 0, bTemp.length);
            } else {
                rs.addRecord(bTemp, 0, 0);
                rs.addRecord(bTemp, 0, bTemp.length);
            }
        }
        rs.closeRecordStore();
        re.close();
        return true;
    }

    /**
     * Maps each alias to a code for the slots that hold records: 1 means one record; a count (2
     * when only a placeholder sits before the second slot) means record 1 is empty; 3 means record
     * 1 has content and other records exist.
     */
    public HashMap<String,Integer> getKeyList(){
        HashMap<String,Integer> map=new HashMap<>();
        String[] records=RecordStore.listRecordStores(context);
        for(String s:records){
            // Only stores named with the encRecordName prefix count as certificate containers.
            if(s.contains("BJCAA_")){
                RecordStore store=RecordStore.openRecordStore(s,context);
                RecordEnumeration re = store.enumerateRecords(null, null, false);
                if(re.numRecords()==1){
                    // The key is the text after the first underscore, so store "BJCAA_abc" becomes
                    // "abc".
                    map.put(s.split("_")[1],re.numRecords());
                } else{
                    // An empty record 1 is the placeholder that the save methods add before a
                    // keyUse 2 record.
                    if(store.getRecord(1).length==0){
                        map.put(s.split("_")[1],re.numRecords());
                    } else{
                        map.put(s.split("_")[1],3);
                    }
                }
                re.close();
                store.closeRecordStore();
            }
        }
        return map;
    }

    /**
     * Same overwrite-or-add logic as saveCertificate, but the record also carries private and
     * public key bytes and cert type 1. parseToKeyStore later decrypts that private key.
     */
    public boolean saveP12Certificate(String alias, int keyUse, byte[] priKey, byte[] pubKey, byte[] cert) throws IOException, Exception {
        if (alias == null || alias.trim().length() == 0)
            return false;
        if (cert == null || cert.length == 0)
            return false;
        RecordStore rs = RecordStore.openRecordStore(encRecordName(alias),context);
        RecordEnumeration re = rs.enumerateRecords(null, null, false);
        if (re.numRecords() > 0) {
            boolean flag = false;
            for (int i = 0; i < re.numRecords(); i++) {
                int index = re.previousRecordId();
                //如果已存在 则覆盖旧的私钥
                if (index == keyUse) {
                    byte[] bCert = rs.getRecord(index);
                    Cert cCert = CertOper.getCert(bCert);
                    // Overwriting replaces content and both keys on the decoded record. Any other
                    // stored fields stay as they were.
                    cCert.setCertType(1);
                    cCert.setContent(cert);
                    cCert.setPriKey(priKey);
                    cCert.setPubKey(pubKey);
                    bCert = CertOper.getByteCert(cCert);
                    rs.setRecord(keyUse, bCert, 0, bCert.length);
                    flag = true;
                    break;
                }
            }
            // 不存在相同证书
            if (!flag) {
                Cert cTemp = new Cert();
                cTemp.setCertType(1);
                cTemp.setKeyUse(keyUse);
                cTemp.setContent(cert);
                cTemp.setPriKey(priKey);
                cTemp.setPubKey(pubKey);
                byte[] bTemp = CertOper.getByteCert(cTemp);
                rs.addRecord(bTemp, 0, bTemp.length);
            }
        } else {
            Cert cTemp = new Cert();
            cTemp.setCertType(1);
            cTemp.setKeyUse(keyUse);
            cTemp.setContent(cert);
            cTemp.setPriKey(priKey);
            cTemp.setPubKey(pubKey);
            byte[] bTemp = CertOper.getByteCert(cTemp);
            // An empty store with a keyUse other than 1 gets a zero-length placeholder first, as
            // in saveCertificate.
            if (keyUse == 1) {
                rs.addRecord(bTemp, 0, bTemp.length);
            } else {
                rs.addRecord(bTemp, 0, 0);
                rs.addRecord(bTemp, 0, bTemp.length);
            }
        }
        rs.closeRecordStore();
        re.close();
        return true;
    }

    /**
     * Stores up to two already-encoded Cert records, each at the record id given by its own key
     * use. Returns false if either one decodes to a key use other than 1 or 2.
     */
    public boolean saveContainer(String alias, byte[] cert1, byte[] cert2) throws IOException, Exception {
        if (alias == null || alias.trim().length() == 0)
            return false;

        RecordStore rs = RecordStore.openRecordStore(encRecordName(alias),context);
        RecordEnumeration re = rs.enumerateRecords(null, null, false);
        byte[] bTmp = null;
        boolean flag = false;
        if (cert1 != null) {
            bTmp = cert1;
            Cert cCert1 = CertOper.getCert(cert1);
            // The check runs before anything is written for cert1, so a bad cert1 leaves the store
            // unchanged.
            if (cCert1.getKeyUse() != 1 && cCert1.getKeyUse() != 2) {
                rs.closeRecordStore();
                re.close();
                return false;
            }
            if (re.numRecords() > 0) {
                for (int i = 0; i < re.numRecords(); i++) {
                    int index = re.previousRecordId();
                    // 如果已存在 则覆盖旧的证书
                    if (index == cCert1.getKeyUse()) {
                        // The caller's bytes are stored exactly as given. They are not re-encoded.
                        rs.setRecord(index, bTmp, 0, bTmp.length);
                        flag = true;
                        break;
                    }
                }
                // 不存在相同证书
                if (!flag) {
                    rs.addRecord(bTmp, 0, bTmp.length);
                }
            } else {// 全部新增
                if (cCert1.getKeyUse() == 1) {
                    rs.addRecord(bTmp, 0, bTmp.length);
                } else {
                    rs.addRecord(bTmp, 0, 0);
                    rs.addRecord(bTmp, 0, bTmp.length);
                }
            }
            // Closed here so that cert2 handling starts from a fresh open and enumeration that
            // include any record just added for cert1.
            rs.closeRecordStore();
            re.close();
        }
        flag = false;
        if (cert2 != null) {
            rs = RecordStore.openRecordStore(encRecordName(alias),context);
            re = rs.enumerateRecords(null, null, false);
            int index = -1;
            bTmp = cert2;
            Cert cCert2 = CertOper.getCert(cert2);
            // If this rejects cert2, the cert1 record written above stays in the store even though
            // false is returned.
            if (cCert2.getKeyUse() != 1 && cCert2.getKeyUse() != 2) {
                rs.closeRecordStore();
                re.close();
                return false;
            }
            if (re.numRecords() > 0) {
                for (int i = 0; i < re.numRecords(); i++) {
                    index = re.previousRecordId();
                    // 如果已存在 则覆盖旧的证书
                    if (index == cCert2.getKeyUse()) {
                        rs.setRecord(index, bTmp, 0, bTmp.length);
                        flag = true;
                        break;
                    }
                }
                // 不存在相同证书
                if (!flag) {
                    // Appended at the next record id the store assigns, which may differ from
                    // cCert2's key use.
                    rs.addRecord(bTmp, 0, bTmp.length);
                }
            } else {// 全部新增
                if (cCert2.getKeyUse() == 1) {
                    rs.addRecord(bTmp, 0, bTmp.length);
                } else {
                    rs.addRecord(bTmp, 0, 0);
                    rs.addRecord(bTmp, 0, bTmp.length);
                }
            }
            rs.closeRecordStore();
            re.close();

        }
        return true;
    }
    /**
     * Builds the store name for an alias, e.g. "abc" becomes "BJCAA_abc". getKeyList and
     * resetCertsRecord match on this prefix.
     */
    private static String encRecordName(String recordName){
        return "BJCAA_"+recordName;
    }
    /**
     * Returns the text before the first "_BJCA", e.g. "abc_BJCA" gives "abc". With no such suffix,
     * indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
     */
    private static String decRecordName(String recordName){
        return recordName.substring(0,recordName.indexOf(RECORDNAME_FLAG));
    }
    /**
     * Returns the first byte of record 1 in the lock-number store, or 0 when that store has no
     * record with id 1.
     */
    public byte getLockNO() throws IOException, Exception {
        byte bRet = 0;
        RecordStore rs = RecordStore.openRecordStore(LOCK_NO_FLAG,context);
        RecordEnumeration re = rs.enumerateRecords(null, null, false);
        if (re.numRecords() > 0) {
            for (int j = 0; j < re.numRecords(); j++) {
                int t = re.previousRecordId();
                byte[] bTmp = rs.getRecord(t);
                if (t == 1) {
                    bRet = bTmp[0];
                    break;
                }
            }
        }
        rs.closeRecordStore();
        re.close();
        return bRet;
    }


    /**
     * Returns record 1 of the login store. If no record has id 1, the last record the enumeration
     * visited is returned; an empty store gives null.
     */
    public byte[] getLoginInfo() throws IOException, Exception {
        byte[] bRet = null;
        RecordStore rs = RecordStore.openRecordStore(LOGIN_FLAG,context);
        if (rs == null)
            return null;
        RecordEnumeration re = rs.enumerateRecords(null, null, false);
        if (re.numRecords() > 0) {
            for (int j = 0; j < re.numRecords(); j++) {
                int t = re.previousRecordId();
                // Each record read is kept as the result, so leaving the loop without a match
                // leaves the last one in place.
                bRet = rs.getRecord(t);
                if (t == 1)
                    break;
            }
        }
        rs.closeRecordStore();
        re.close();
        return bRet;
    }

    /**
     * Stores lockNo as a one-byte record 1, overwriting it if present.
     */
    public void setLockNO(byte lockNo) throws IOException, Exception {

        RecordStore rs = RecordStore.openRecordStore(LOCK_NO_FLAG,context);
        RecordEnumeration re = rs.enumerateRecords(null, null, false);
        int index = -1;
        byte[] bTmp = new byte[] { lockNo };
        if (re.numRecords() > 0) {
            boolean flag = false;
            for (int i = 0; i < re.numRecords(); i++) {
                index = re.previousRecordId();
                // 如果已存在 则覆盖
                if (index == 1) {
                    rs.setRecord(index, bTmp, 0, bTmp.length);
                    flag = true;

                    break;
                }
            }
            // 不存在
            if (!flag) {

                // Records exist but none has id 1, so the whole store is deleted and rebuilt with
                // this byte as its only record.
                if (re.numRecords() > 0) {
                    // 删除后重新建立
                    rs.closeRecordStore();
                    RecordStore rs1 = RecordStore.openRecordStore(LOCK_NO_FLAG,context);
                    rs1.deleteRecordStore(LOCK_NO_FLAG);
                    rs1.closeRecordStore();
                    RecordStore rs2 = RecordStore.openRecordStore(LOCK_NO_FLAG,context);
                    rs2.addRecord(bTmp, 0, bTmp.length);
                    rs2.closeRecordStore();
                    return;
                } else {
                    rs.addRecord(bTmp, 0, bTmp.length);
                }
            }
        } else {
            rs.addRecord(bTmp, 0, bTmp.length);
        }
        rs.closeRecordStore();
        re.close();
    }


    /**
     * Stores the given bytes as record 1 of the login store, with the same overwrite-or-rebuild
     * rules as setLockNO.
     */
    public void setLoginInfo(byte[] encrypted) throws IOException, Exception {
        RecordStore rs = null;
        RecordEnumeration re = null;

        rs = RecordStore.openRecordStore(LOGIN_FLAG,context);
        re = rs.enumerateRecords(null, null, false);
        int index = -1;
        if (re.numRecords() > 0) {
            boolean flag = false;
            for (int i = 0; i < re.numRecords(); i++) {
                index = re.previousRecordId();
                // 如果已存在 则覆盖
                if (index == 1) {
                    // Overwriting in place keeps the record at id 1, where getLoginInfo looks
                    // first.
                    rs.setRecord(index, encrypted, 0, encrypted.length);
                    flag = true;
                    break;
                }
            }
            // 不存在
            if (!flag) {

                // The store is closed before deletion, and a new store is then opened to hold the
                // single new record.
                rs.closeRecordStore();
                RecordStore rs1 = RecordStore.openRecordStore(LOGIN_FLAG,context);
                rs1.deleteRecordStore(LOGIN_FLAG);
                rs1.closeRecordStore();

                RecordStore rs2 = RecordStore.openRecordStore(LOGIN_FLAG,context);
                RecordEnumeration re2 = rs2.enumerateRecords(null, null, false);
                rs2.addRecord(encrypted, 0, encrypted.length);
                rs2.closeRecordStore();
                re2.close();
                re2 = null;
                re.close();
                re = null;
                return;
            }

        } else {
            rs.addRecord(encrypted, 0, encrypted.length);

        }
        rs.closeRecordStore();
        re.close();
    }


    // reset container
    public void resetCertsRecord() throws IOException, Exception {

        // Deletes every alias certificate store. The lock-number and login stores do not carry the
        // prefix and are left alone.
        String[] names = RecordStore.listRecordStores(context);
        RecordStore rs1 = null;

        for(String s:names){
            if(s.contains("BJCAA_")){
                rs1=RecordStore.openRecordStore(s,context);
                rs1.deleteRecordStore(s);
                rs1.closeRecordStore();
            }
        }
    }

    // reset lock number
    public void resetLockNo() throws IOException, Exception {
        // Removes the whole lock-number store, so getLockNO returns 0 afterwards if the store
        // reopens empty.
        RecordStore rs1 = null;
        rs1 = RecordStore.openRecordStore(LOCK_NO_FLAG,context);
        rs1.deleteRecordStore(LOCK_NO_FLAG);
        rs1.closeRecordStore();
    }
    /**
     * Removes the whole login store, so getLoginInfo returns null afterwards if the store reopens
     * empty.
     */
    public void resetLoginInfo() throws IOException, Exception {
        RecordStore rs1 = null;
        rs1=RecordStore.openRecordStore(LOGIN_FLAG,context);
        rs1.deleteRecordStore(LOGIN_FLAG);
        rs1.closeRecordStore();
    }


    /**
     *解析密钥容器到KeyStore对象
     * @param pin
     * @return
     */
    public  KeyStore parseToKeyStore(char[] pin){
        // Builds an in-memory KeyStore holding one RSA key entry per stored alias. It is not
        // persisted anywhere.
        try {
            java.security.KeyStore instance = java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType());
            // Loading with a null stream initialises an empty keystore, which must happen before
            // entries can be set.
            instance.load(null, null);
            HashMap<String,Integer> certs= getKeyList();
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            for(String alias:certs.keySet()){
                int keyUse = certs.get(alias);
                // Code 3 from getKeyList means record 1 holds content, so that record is read.
                // Codes 1 and 2 are used as record ids directly.
                byte[] bCert=getCertObj(alias,keyUse==3?1:keyUse);
                // Aliases with no record at the chosen id are skipped rather than failing the
                // whole build.
                if(bCert==null){
                    continue;
                }
                Cert cc= CertOper.getCert(bCert);
                // The stored private key is 3DES-decrypted with the PIN and then parsed as RSA CRT
                // parameters.
                RSAPrivateCrtKeySpec priTmp = Util.getRSAPrivateCrtKeySpec(new ByteArrayInputStream(tdesDecrypt(cc.getPriKey(),pin)));
                X509Certificate cert = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(cc.getContent()));
                instance.setCertificateEntry(alias, cert);
                // Setting a key entry under the same alias replaces the certificate entry set just
                // before. The PIN also becomes the entry's protection password.
                instance.setKeyEntry(alias, KeyFactory.getInstance("RSA").generatePrivate(priTmp), pin, new X509Certificate[]{cert});
            }
            return instance;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                return null;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 3DES算法解密
     * @param encrypted
     * @param pin
     * @return
     */
    private byte[] tdesDecrypt(byte[] encrypted, char[] pin) {

        byte[] key = new byte[24];
        // The 3DES key is derived from the PIN, so decrypting only gives a usable key with the PIN
        // that was used for encryption.
        key = SecEngine.getInstance().Pin2DESedeKey(pin);
        // The IV is derived from the key itself, so the PIN alone determines both cipher inputs.
        byte[] iv = SecEngine.getInstance().getIVFromKey(key, 0, 8);

        // Returns whatever SecEngine yields. Failures surface to parseToKeyStore, where they
        // become a null keystore.
        byte[] plainBytes = SecEngine.getInstance().DESedeDecrypt(encrypted, key, iv);

        return plainBytes;
    }

}
