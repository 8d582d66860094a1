package me.gall.totalpay.android;

/**
 * Thrown when no payment can be offered. Unchecked, since pay(int,String,String,String,
 * TotalPayListener) calls an overload that declares it without declaring it itself.
 */
public class UnavailablePaymentsException extends RuntimeException {
}
