/*
 * Plain JUnit checks of the static helpers BigDecimalUtils, Md5Util and StringUtils against fixed
 * inputs, with no Android runtime needed.
 */
package com.renralia.hllbase.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.math.BigDecimal;

/** The rules the screens rest on: money shown, the password digest the login sends, phone checks. */
public class RulesTest {

    @Test
    public void moneyIsShownAsTheScreensExpect() {
        // 100 + 20 + 5 = 125, and a whole amount is expected to be shown without decimals.
        BigDecimal balance = BigDecimalUtils.add(new BigDecimal("100"), new BigDecimal("20"), new BigDecimal("5"));
        assertEquals("125", BigDecimalUtils.format(balance));
        assertEquals("105", BigDecimalUtils.format(BigDecimalUtils.reduce(balance, new BigDecimal("20"))));
        assertEquals("25", BigDecimalUtils.format(BigDecimalUtils.divide(new BigDecimal("250000"), new BigDecimal("10000"))));
        // 125000 / 250000 = 0.5, times 100 gives 50, so divide must keep the fraction for
        // percentages.
        assertEquals("50", BigDecimalUtils.format(BigDecimalUtils.multiply(
                BigDecimalUtils.divide(new BigDecimal("125000"), new BigDecimal("250000")), new BigDecimal("100"))));
        // Dividing by zero is expected to give zero rather than throw.
        assertEquals("0", BigDecimalUtils.format(BigDecimalUtils.divide(BigDecimal.ONE, BigDecimal.ZERO)));
        // formatRMB keeps two decimals, and null is shown as zero.
        assertEquals("0.00", BigDecimalUtils.formatRMB(null));
        assertTrue(BigDecimalUtils.moreThan(new BigDecimal("10.01"), BigDecimal.TEN));
    }

    @Test
    public void theLoginSendsTheLowerCaseMd5OfThePassword() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.makeMd5Sum("123456".getBytes()));
        // The 16-character form is the middle of the 32-character one, its characters 9 to 24.
        assertEquals("49ba59abbe56e057", Md5Util.makeMd5Sum16("123456".getBytes()));
    }

    @Test
    public void phoneNumbersAreChecked() {
        assertTrue(StringUtils.isCellphone("13912345678"));
        // The number starts with 12 instead of 13 and is rejected; the next case has ten digits
        // and is rejected too.
        assertFalse(StringUtils.isCellphone("12912345678"));
        assertFalse(StringUtils.isCellphone("1391234567"));
        assertTrue(StringUtils.isPhone("13912345678"));
        assertFalse(StringUtils.isPhone("0251234567"));
        assertTrue(StringUtils.isEmpty(""));
        // A five-character string does not pass isLength with 6.
        assertFalse(StringUtils.isLength("12345", 6));
    }
}
