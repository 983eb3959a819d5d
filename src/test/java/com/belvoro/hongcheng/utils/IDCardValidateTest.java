package com.belvoro.hongcheng.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The ID-card rules that the profile screens rest on: a number is valid when it comes back unchanged. */
public class IDCardValidateTest {

    @Test
    public void acceptsAValidNumberWithEitherCaseOfCheckLetter() {
        assertEquals("11010519491231002X", IDCardValidate.validate_effective("11010519491231002X"));
        assertTrue(new IDCardUtil().isValidatedIdcard("11010519491231002x"));
    }

    @Test
    public void refusesWrongLengthDigitsAreaDateAndCheckDigit() {
        assertNotEquals("1101051949123100", IDCardValidate.validate_effective("1101051949123100"));
        assertNotEquals("1101051949123100AX", IDCardValidate.validate_effective("1101051949123100AX"));
        assertNotEquals("99010519491231002X", IDCardValidate.validate_effective("99010519491231002X"));
        // 1990-02-30 does not exist, though its check digit is right
        assertNotEquals("440106199002300012", IDCardValidate.validate_effective("440106199002300012"));
        assertFalse(new IDCardUtil().isValidatedIdcard("110105194912310021"));
    }
}
