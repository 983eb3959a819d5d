/*
 * Reports true only when validate_effective hands the number back unchanged, meaning every check
 * passed.
 */
package com.belvoro.hongcheng.utils;

/**
 * 身份证号码校验
 */
public class IDCardUtil {

    public boolean isValidatedIdcard(String idCard) {
        return IDCardValidate.validate_effective(idCard).equals(idCard);
    }
}
