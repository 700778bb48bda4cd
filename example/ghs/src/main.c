int util(void);

int main(void)
{
    for (;;) {
    }
    return util();
}
