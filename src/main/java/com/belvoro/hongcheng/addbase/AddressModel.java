/*
 * Envelope around one AddressDtailsEntity in Result, with an int status, a message and a server
 * time string.
 */
package com.belvoro.hongcheng.addbase;

import java.io.Serializable;

public class AddressModel implements Serializable {
        public  AddressDtailsEntity Result;
        public  int Status;
        public  String Msg;
        public  String ServerTime;
}
