/*
 * Lists the two roles an account can take: employer or employee.
 */
package pl.zaltevan.vigo.pojos.enums;

public enum AccountRole {
    EMPLOYER,
    EMPLOYEE
}
