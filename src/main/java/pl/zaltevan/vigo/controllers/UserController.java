package pl.zaltevan.vigo.controllers;

import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.models.User;

public class UserController {
    public static void saveUser(User user){
        SharedPreferencesController.setUser(user);
        // The stored access token is taken from the user's value, so saving a user also replaces
        // the token.
        SharedPreferencesController.setToken(user.getValue());
        ActivityController.setUserType();
    }

    public static User getUser(){
        return SharedPreferencesController.getUser();
    }

    /**
     * Checks whether included role is {@link AccountRole#EMPLOYER}
     * @return true when user is an {@link AccountRole#EMPLOYER}, false if not
     */
    public static boolean isEmployer(){
        boolean toReturn = true;
        // With neither a stored user nor a stored user type, the process exits rather than
        // returning a value.
        if(SharedPreferencesController.getUser()==null && SharedPreferencesController.getUserType()==null) {
            System.exit(0);
        }
        else if(SharedPreferencesController.getUser()!=null){
            // A stored user's account role takes priority over the separately stored user type.
            toReturn = SharedPreferencesController.getUser()
                    .getAccount().getRole().toString().equals(AccountRole.EMPLOYER.name());
        }
        else{
            // The user type stored by setUserType is compared by enum name, so the stored string
            // must match EMPLOYER exactly.
            toReturn = SharedPreferencesController.getUserType().equals(AccountRole.EMPLOYER.name());
        }

        return toReturn;
    }
    /**
     * Checks whether included role is {@link AccountRole#EMPLOYEE}
     * @return true when user is an {@link AccountRole#EMPLOYEE}, false if not
     */
    public static boolean isEmployee(){
        boolean toReturn = false;
        if(SharedPreferencesController.getUser()==null && SharedPreferencesController.getUserType()==null) {
            System.exit(0);
        } else if (SharedPreferencesController.getUser() != null) {
            toReturn = SharedPreferencesController.getUser()
                    .getAccount().getRole().toString().equals(AccountRole.EMPLOYEE.name());
        } else {
            toReturn = SharedPreferencesController.getUserType().equals(AccountRole.EMPLOYEE.name());
        }
        return toReturn;
    }
}
