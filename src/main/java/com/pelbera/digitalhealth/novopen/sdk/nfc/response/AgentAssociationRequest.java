/*
 * Parses an NFC response into the fields of an agent association request by slicing the PHD data
 * from the NDEFFile superclass at fixed byte offsets. The constructor does all the work once and
 * stores each slice in a field. The getters return those stored slices without further decoding.
 * Several parsed fields, such as assocVersion, systemType, devConfigId and dataRequestMode, have
 * no getter.
 */
package com.pelbera.digitalhealth.novopen.sdk.nfc.response;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.NDEFFile;

public class AgentAssociationRequest extends NDEFFile {

    private ByteArray assocVersion;
    private ByteArray dataProtocolListCountAndLength;

    private ByteArray dataProtocolId;
    private ByteArray dataProtocolInfoLength;
    private ByteArray protocolVersion;
    private ByteArray encodingRules;
    private ByteArray nomenclatureVersion;
    private ByteArray functionalUnits;
    private ByteArray systemType;
    private ByteArray systemIdLength;
    private ByteArray systemIdBytes;
    private ByteArray devConfigId;
    private ByteArray dataRequestMode;

    private ByteArray optionListCountAndLength;

    public AgentAssociationRequest(ByteArray nfcResponse){

        super(nfcResponse);

        // getPhdData can only be called after super has handled the raw NFC response, so this must
        // follow the super call.
        ByteArray phdData = getPhdData();

        // Fields are taken as fixed byte ranges of the PHD data
        assocVersion = phdData.subArray(4,8);
        // Offsets 0 to 4 are skipped, and each later range starts exactly where the previous one
        // ends.
        dataProtocolListCountAndLength = phdData.subArray(8,12);

        // The single data protocol entry begins at offset 12, right after the list count and
        // length.
        dataProtocolId = phdData.subArray(12,14);
        dataProtocolInfoLength = phdData.subArray(14,16);
        protocolVersion = phdData.subArray(16, 20);
        encodingRules = phdData.subArray(20,22);
        nomenclatureVersion = phdData.subArray(22,26);
        functionalUnits = phdData.subArray(26,30);
        systemType = phdData.subArray(30,34);
        systemIdLength = phdData.subArray(34,36);
        // The system id is always taken as the fixed range 36 to 44, whatever value the length
        // field just before it holds.
        systemIdBytes = phdData.subArray(36,44);
        devConfigId = phdData.subArray(44,46);
        dataRequestMode = phdData.subArray(46,50);

        // The option list count and length follow the data protocol entry directly, at offset 50.
        optionListCountAndLength = phdData.subArray(50,54);

    }

    public final ByteArray getDataProtocolId()           {return dataProtocolId;}

    public final ByteArray getDataProtocolInfoLength()   {return dataProtocolInfoLength;}

    public final ByteArray getFunctionalUnits()          {return functionalUnits;}

    public final ByteArray getNomenclatureVersion()      {return nomenclatureVersion;}

    public final ByteArray getProtocolVersion()          {return protocolVersion;}

    public final ByteArray getSystemIdBytes()            {return systemIdBytes;}

    public final ByteArray getSystemIdLength()           {return systemIdLength;}
}
