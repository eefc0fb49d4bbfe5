/*
 * Classifies the device's SIM into one of three carrier groups by testing TelephonyManager's
 * operator code against three prefix groups. When no operator code is reported, it compares the
 * first six characters of the SIM serial number instead. The single static method keeps no state,
 * so any caller with a Context can use it.
 */
package app.pay.order;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimCarrier {

    public SimCarrier() {
    }

    // Maps the SIM's operator code (or, without one, the serial number prefix) to a carrier type 1-3; 0 if unknown.
    public static int getSimType(Context context) {
        // The cast requires the service returned for the decoded name to be a TelephonyManager.
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(app.decoder.decoder.strings.strings.Decoder.decode(new byte[0], 50));
        String simOperator = telephonyManager.getSimOperator();
        if(simOperator != null) {
            // The groups are tested in order, so an operator code that matches prefixes from two
            // groups gets the earlier group's number.
            if(!simOperator.startsWith(app.decoder.decoder.strings.strings.SecondaryDecoder.decode(new byte[0], 120)) && !simOperator.startsWith(app.decoder.decoder.strings.strings.Decoder.decode(new byte[0], 77)) && !simOperator.startsWith(app.decoder.decoder.strings.strings.SecondaryDecoder.decode(new byte[0], 75))) {
                if(!simOperator.startsWith(app.decoder.decoder.strings.strings.Decoder.decode(new byte[0], 37)) && !simOperator.startsWith(app.decoder.decoder.strings.strings.SecondaryDecoder.decode(new byte[0], 122)) && !simOperator.startsWith(app.decoder.decoder.strings.strings.Decoder.decode(new byte[0], 123))) {
                    if(!simOperator.startsWith(app.decoder.decoder.strings.strings.SecondaryDecoder.decode(new byte[0], 70)) && !simOperator.startsWith(app.decoder.decoder.strings.strings.SecondaryDecoder.decode(new byte[0], 68)) && !simOperator.startsWith(app.decoder.decoder.strings.strings.Decoder.decode(new byte[0], 149))) {
                        // A non-null operator code that matches nothing returns 0 without falling
                        // back to the serial number.
                        return 0;
                    } else {
                        return 3;
                    }
                } else {
                    return 2;
                }
            } else {
                return 1;
            }
        } else {
            String simSerialNumber = telephonyManager.getSimSerialNumber();
            // The length must exceed six after trimming, so a serial of exactly six characters,
            // such as "123456", returns 0.
            if(simSerialNumber != null && simSerialNumber.trim().length() > 6) {
                // The serial is trimmed again here so that leading spaces don't shift the
                // six-character window.
                String prefix = simSerialNumber.trim().substring(0, 6);
                if(prefix.equals(app.decoder.decoder.strings.strings.Decoder.decode(new byte[0], 43))) {
                    return 1;
                }

                if(prefix.equals(app.decoder.decoder.strings.strings.Decoder.decode(new byte[0], 156))) {
                    return 2;
                }

                if(prefix.equals(app.decoder.decoder.strings.strings.SecondaryDecoder.decode(new byte[0], 141))) {
                    return 3;
                }
            }

            // Also reached when the serial is missing, too short, or matches none of the three
            // prefixes.
            return 0;
        }
    }
}
